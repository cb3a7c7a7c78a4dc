package common.system.exceptions;

/**
 * Thrown when a vehicle value cannot be converted to its model type.
 */
public class TypeConversionException extends Exception {

    /**
     * Carries only a message; no cause is chained.
     */
    public TypeConversionException(String message) {
        super(message);
    }
}
