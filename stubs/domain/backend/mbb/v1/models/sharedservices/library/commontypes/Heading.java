// Stand-in for a generated data class of the backend interface (domain).
package domain.backend.mbb.v1.models.sharedservices.library.commontypes;

public class Heading {
    private int direction;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
