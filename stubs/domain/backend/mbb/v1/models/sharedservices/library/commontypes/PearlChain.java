// Stand-in for a generated data class of the backend interface (domain).
package domain.backend.mbb.v1.models.sharedservices.library.commontypes;

import java.util.List;

public class PearlChain {
    private List<Location> location;

    public List<Location> getLocation() {
        return location;
    }

    public void setLocation(List<Location> location) {
        this.location = location;
    }
}
