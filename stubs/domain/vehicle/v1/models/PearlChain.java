// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class PearlChain {
    private short state;
    private Location[] value;

    public PearlChain(short state, Location[] value) {
        this.state = state;
        this.value = value;
    }

    public short getState() {
        return state;
    }

    public int getValueLength() {
        return value.length;
    }

    public Location getValueElement(int index) {
        return value[index];
    }
}
