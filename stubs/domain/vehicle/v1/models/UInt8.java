// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class UInt8 {
    private short value;

    public UInt8(short value) {
        this.value = value;
    }

    public short getValue() {
        return value;
    }
}
