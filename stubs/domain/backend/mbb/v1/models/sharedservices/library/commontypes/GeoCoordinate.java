// Stand-in for a generated data class of the backend interface (domain).
package domain.backend.mbb.v1.models.sharedservices.library.commontypes;

public class GeoCoordinate {
    private int latitude;
    private int longitude;

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }
}
