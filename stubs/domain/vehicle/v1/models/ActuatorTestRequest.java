// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class ActuatorTestRequest {
    private int type;

    public ActuatorTestRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
