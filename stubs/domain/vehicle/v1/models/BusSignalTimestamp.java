// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class BusSignalTimestamp {
    private long seconds;
    private int milliseconds;

    public BusSignalTimestamp(long seconds, int milliseconds) {
        this.seconds = seconds;
        this.milliseconds = milliseconds;
    }

    public long getSeconds() {
        return seconds;
    }

    public int getMilliseconds() {
        return milliseconds;
    }
}
