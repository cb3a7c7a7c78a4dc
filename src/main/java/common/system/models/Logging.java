/*
 * Enum-like set of five log levels, OFF through DEBUG, with codes 0 to 4 in the order values()
 * lists them. Each level exists both as a short constant usable as a switch label and as a
 * singleton object, and the private constructor keeps these five the only instances. Both valueOf
 * overloads map a name or a code back to its object by scanning that array and throw
 * IllegalArgumentException on no match.
 */
package common.system.models;

public class Logging {

    /*
     * Outer contents
     */

    private String name;
    private short ordinal;

    /*
     *  Constant Definitions
     */

    public static final short OFF = (short) 0;
    public static final Logging OFF_OBJ
        = new Logging("OFF", (short) 0);

    public static final short ERROR = (short) 1;
    public static final Logging ERROR_OBJ
        = new Logging("ERROR", (short) 1);

    public static final short WARNING = (short) 2;
    public static final Logging WARNING_OBJ
        = new Logging("WARNING", (short) 2);

    public static final short INFO = (short) 3;
    public static final Logging INFO_OBJ
        = new Logging("INFO", (short) 3);

    public static final short DEBUG = (short) 4;
    public static final Logging DEBUG_OBJ
        = new Logging("DEBUG", (short) 4);

    /*
     *  Constructors
     */

    private Logging(String name, short ordinal) {
        this.ordinal = ordinal;
        this.name = name;
    }

    /**
     * Returns a new array on each call in ascending code order; being private, it leaves the
     * constants and valueOf as the only way in.
     */
    private static Logging[] values() {
        return new Logging[] {
            OFF_OBJ,
            ERROR_OBJ,
            WARNING_OBJ,
            INFO_OBJ,
            DEBUG_OBJ
        };
    }

    public short ordinal() { return ordinal; }

    public String name() { return name; }

    /**
     * Names compare exactly, so "ERROR" matches but "error" throws.
     */
    public static Logging valueOf(String name) {
        Logging values[] = values();
        for (int i = 0; i < values.length; ++i) {
            if (values[i].name().equals(name))
                return values[i];
        }
        throw new IllegalArgumentException(name);
    }

    /**
     * E.g. valueOf((short) 3) returns INFO_OBJ; 5 or -1 throws with the number as message.
     */
    public static Logging valueOf(short ordinal) {
        Logging values[] = values();
        for (int i = 0; i < values.length; ++i) {
            if (values[i].ordinal() == ordinal)
                return values[i];
        }
        throw new IllegalArgumentException("" + ordinal);
    }
}
