// Stand-in for a generated data class of the backend interface (domain).
package domain.backend.mbb.v1.models.remotebatterycharging.remotebattery;

public class RangeType {
    private int range;
    private EngineType engineType;

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public EngineType getEngineType() {
        return engineType;
    }

    public void setEngineType(EngineType engineType) {
        this.engineType = engineType;
    }
}
