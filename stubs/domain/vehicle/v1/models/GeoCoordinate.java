// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class GeoCoordinate {
    private StatefulInt32 latitude;
    private StatefulInt32 longitude;
    private StatefulInt32 altitude;

    public GeoCoordinate() {
    }


    public StatefulInt32 getLatitude() {
        return latitude;
    }

    public void setLatitude(StatefulInt32 latitude) {
        this.latitude = latitude;
    }

    public StatefulInt32 getLongitude() {
        return longitude;
    }

    public void setLongitude(StatefulInt32 longitude) {
        this.longitude = longitude;
    }

    public StatefulInt32 getAltitude() {
        return altitude;
    }

    public void setAltitude(StatefulInt32 altitude) {
        this.altitude = altitude;
    }
}
