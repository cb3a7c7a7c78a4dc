// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class POIData {
    private String country;
    private String nameOfTown;
    private String stateAbbreviation;
    private String streetName;
    private String streetNumber;
    private String telephone;
    private String ZIP;
    private GeoCoordinate geoCoordinate;
    private String vipCategoryName;
    private boolean immediateDestination;
    private String name;
    private long poiID;

    public POIData() {
    }


    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNameOfTown() {
        return nameOfTown;
    }

    public void setNameOfTown(String nameOfTown) {
        this.nameOfTown = nameOfTown;
    }

    public String getStateAbbreviation() {
        return stateAbbreviation;
    }

    public void setStateAbbreviation(String stateAbbreviation) {
        this.stateAbbreviation = stateAbbreviation;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getZIP() {
        return ZIP;
    }

    public void setZIP(String ZIP) {
        this.ZIP = ZIP;
    }

    public GeoCoordinate getGeoCoordinate() {
        return geoCoordinate;
    }

    public void setGeoCoordinate(GeoCoordinate geoCoordinate) {
        this.geoCoordinate = geoCoordinate;
    }

    public String getVipCategoryName() {
        return vipCategoryName;
    }

    public void setVipCategoryName(String vipCategoryName) {
        this.vipCategoryName = vipCategoryName;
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

    public long getPoiID() {
        return poiID;
    }

    public void setPoiID(long poiID) {
        this.poiID = poiID;
    }
}
