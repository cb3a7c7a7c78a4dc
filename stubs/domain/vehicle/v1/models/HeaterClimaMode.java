// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class HeaterClimaMode {
    private short reason;
    private short status;

    public HeaterClimaMode(short reason, short status) {
        this.reason = reason;
        this.status = status;
    }

    public short getReason() {
        return reason;
    }

    public short getStatus() {
        return status;
    }
}
