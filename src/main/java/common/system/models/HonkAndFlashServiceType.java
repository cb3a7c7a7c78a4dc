/*
 * Enum-like type with three fixed instances, each pairing a name with a short code; a matching
 * short constant holds each code so it can serve as a switch label. Both valueOf overloads scan
 * the array from values() and throw IllegalArgumentException when nothing matches. The private
 * constructor keeps the three _OBJ constants the only instances.
 */
package common.system.models;

public class HonkAndFlashServiceType {

    /*
     * Outer contents
     */
    private final String name;
    private final short ordinal;

    /*
     *  Constant Definitions
     */

    public static final short FlashOnly = (short) 1000;
    public static final HonkAndFlashServiceType FlashOnly_OBJ
        = new HonkAndFlashServiceType("FlashOnly", (short) 1000);

    public static final short HonkAndFlash = (short) 2000;
    public static final HonkAndFlashServiceType HonkAndFlash_OBJ
        = new HonkAndFlashServiceType("HonkAndFlash", (short) 2000);

    public static final short HonkOnly = (short) 0;
    public static final HonkAndFlashServiceType HonkOnly_OBJ
        = new HonkAndFlashServiceType("HonkOnly", (short) 0);

    /*
     *  Constructors
     */

    private HonkAndFlashServiceType(String name, short ordinal) {
        this.ordinal = ordinal;
        this.name = name;
    }

    /**
     * Builds a new array on each call, so callers cannot change the set; its order is the lookup
     * order.
     */
    private static HonkAndFlashServiceType[] values() {
        return new HonkAndFlashServiceType[] {
            FlashOnly_OBJ,
            HonkAndFlash_OBJ,
            HonkOnly_OBJ
        };
    }

    public short ordinal() { return ordinal; }

    private String name() { return name; }

    /**
     * Names compare case-sensitively; a null name matches nothing and ends in the exception.
     */
    public static HonkAndFlashServiceType valueOf(String name) {
        HonkAndFlashServiceType values[] = values();
        for (int i = 0; i < values.length; ++i) {
            if (values[i].name().equals(name))
                return values[i];
        }
        throw new IllegalArgumentException(name);
    }

    /**
     * E.g. valueOf((short) 2000) returns HonkAndFlash_OBJ; any code other than 0, 1000 or 2000
     * throws with the code as message.
     */
    public static HonkAndFlashServiceType valueOf(short ordinal) {
        HonkAndFlashServiceType values[] = values();
        for (int i = 0; i < values.length; ++i) {
            if (values[i].ordinal() == ordinal)
                return values[i];
        }
        throw new IllegalArgumentException("" + ordinal);
    }
}
