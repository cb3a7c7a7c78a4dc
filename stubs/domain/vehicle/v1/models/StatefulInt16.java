// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class StatefulInt16 {
    private short value;
    private short state;

    public StatefulInt16(short value, short state) {
        this.value = value;
        this.state = state;
    }

    public short getValue() {
        return value;
    }

    public short getState() {
        return state;
    }
}
