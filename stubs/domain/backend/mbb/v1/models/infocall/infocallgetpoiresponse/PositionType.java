// Stand-in for a generated data class of the backend interface (domain).
package domain.backend.mbb.v1.models.infocall.infocallgetpoiresponse;

public class PositionType {
    private Double lat;
    private Double lon;

    public boolean hasLat() {
        return lat != null;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public boolean hasLon() {
        return lon != null;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
