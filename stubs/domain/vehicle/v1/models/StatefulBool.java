// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class StatefulBool {
    private boolean value;
    private short state;

    public StatefulBool() {
    }

    public StatefulBool(boolean value, short state) {
        this.value = value;
        this.state = state;
    }

    public boolean getValue() {
        return value;
    }

    public short getState() {
        return state;
    }

    @Override
    public String toString() {
        return "StatefulBool{value=" + value + ", state=" + state + '}';
    }
}
