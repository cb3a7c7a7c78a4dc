// Stand-in for a generated data class of the backend interface (domain).
package domain.backend.mbb.v1.models.sharedservices.library.commontypes;

public class Location {
    private AggregatedConfidence aggregatedConfidence;
    private int altitude;
    private GeoCoordinate geoCoordinate;
    private Heading heading;

    public AggregatedConfidence getAggregatedConfidence() {
        return aggregatedConfidence;
    }

    public void setAggregatedConfidence(AggregatedConfidence aggregatedConfidence) {
        this.aggregatedConfidence = aggregatedConfidence;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public GeoCoordinate getGeoCoordinate() {
        return geoCoordinate;
    }

    public void setGeoCoordinate(GeoCoordinate geoCoordinate) {
        this.geoCoordinate = geoCoordinate;
    }

    public Heading getHeading() {
        return heading;
    }

    public void setHeading(Heading heading) {
        this.heading = heading;
    }
}
