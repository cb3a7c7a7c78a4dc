// Stand-in for a generated data class of the backend interface (domain).
package domain.backend.mbb.v1.models.sharedservices.library.commontypes;

public class AggregatedConfidence {
    private int precision;
    private Trueness trueness;

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public Trueness getTrueness() {
        return trueness;
    }

    public void setTrueness(Trueness trueness) {
        this.trueness = trueness;
    }
}
