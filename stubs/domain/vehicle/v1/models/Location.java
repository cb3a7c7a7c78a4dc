// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class Location {
    private UInt16 confidencePrecision;
    private short confidenceTrueness;
    private GeoCoordinate geoCoordinate;
    private UInt16 heading;

    public Location(UInt16 confidencePrecision, short confidenceTrueness, GeoCoordinate geoCoordinate, UInt16 heading) {
        this.confidencePrecision = confidencePrecision;
        this.confidenceTrueness = confidenceTrueness;
        this.geoCoordinate = geoCoordinate;
        this.heading = heading;
    }

    public UInt16 getConfidencePrecision() {
        return confidencePrecision;
    }

    public short getConfidenceTrueness() {
        return confidenceTrueness;
    }

    public GeoCoordinate getGeoCoordinate() {
        return geoCoordinate;
    }

    public UInt16 getHeading() {
        return heading;
    }
}
