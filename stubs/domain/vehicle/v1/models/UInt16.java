// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class UInt16 {
    private int value;

    public UInt16(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
