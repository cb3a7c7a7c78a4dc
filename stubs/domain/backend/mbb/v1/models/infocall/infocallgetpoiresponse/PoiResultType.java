// Stand-in for a generated data class of the backend interface (domain).
package domain.backend.mbb.v1.models.infocall.infocallgetpoiresponse;

public class PoiResultType {
    private AddressType address;
    private PositionType position;
    private boolean immediateDestination;
    private String name;
    private String id;

    public AddressType getAddress() {
        return address;
    }

    public void setAddress(AddressType address) {
        this.address = address;
    }

    public PositionType getPosition() {
        return position;
    }

    public void setPosition(PositionType position) {
        this.position = position;
    }

    public boolean getImmediateDestination() {
        return immediateDestination;
    }

    public void setImmediateDestination(boolean immediateDestination) {
        this.immediateDestination = immediateDestination;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
