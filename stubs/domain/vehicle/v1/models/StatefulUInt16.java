// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class StatefulUInt16 {
    private int value;
    private short state;

    public StatefulUInt16(int value, short state) {
        this.value = value;
        this.state = state;
    }

    public int getValue() {
        return value;
    }

    public short getState() {
        return state;
    }
}
