// Stand-in for a generated data class of the backend interface (domain).
package domain.backend.mbb.v1.models.sharedservices.library.commontypes;

public class SITemperature {
    private MeasurementState state;
    private long primitiveTypeValue;

    public MeasurementState getState() {
        return state;
    }

    public void setState(MeasurementState state) {
        this.state = state;
    }

    public long getPrimitiveTypeValue() {
        return primitiveTypeValue;
    }

    public void setPrimitiveTypeValue(long primitiveTypeValue) {
        this.primitiveTypeValue = primitiveTypeValue;
    }
}
