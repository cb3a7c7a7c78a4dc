// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class BusSignalInt64 {
    private long id;
    private long value;
    private BusSignalTimestamp timestamp;

    public BusSignalInt64(long id, long value, BusSignalTimestamp timestamp) {
        this.id = id;
        this.value = value;
        this.timestamp = timestamp;
    }

    public long getId() {
        return id;
    }

    public long getValue() {
        return value;
    }

    public BusSignalTimestamp getTimestamp() {
        return timestamp;
    }
}
