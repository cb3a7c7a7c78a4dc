// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class StatefulInt32 {
    private int value;
    private short state;

    public StatefulInt32() {
    }


    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public short getState() {
        return state;
    }

    public void setState(short state) {
        this.state = state;
    }
}
