// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class Bool {
    private boolean value;

    public Bool(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
