/*
 * Checks TypeConverter's mappings between vehicle types and backend models. These include
 * locations and pearl chains, engine status, range and fuel type, temperatures, HMI language
 * codes, POI results, and date-time formatting. Stateful inputs are used throughout: state 0
 * passes the value through, other states give Unsupported or Invalid, and missing or out-of-range
 * input either throws TypeConversionException or falls back to a default.
 */
package common.system.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import common.system.exceptions.TypeConversionException;

import domain.backend.mbb.v1.models.infocall.infocallgetpoiresponse.AddressType;
import domain.backend.mbb.v1.models.infocall.infocallgetpoiresponse.PoiResultType;
import domain.backend.mbb.v1.models.infocall.infocallgetpoiresponse.PositionType;
import domain.backend.mbb.v1.models.remotebatterycharging.remotebattery.EngineType;
import domain.backend.mbb.v1.models.remotebatterycharging.remotebattery.RangeType;
import domain.backend.mbb.v1.models.remotevehicletracking.vehicletracking.EngineStatus;
import domain.backend.mbb.v1.models.sharedservices.library.commontypes.Location;
import domain.backend.mbb.v1.models.sharedservices.library.commontypes.MeasurementState;
import domain.backend.mbb.v1.models.sharedservices.library.commontypes.SITemperature;
import domain.backend.mbb.v1.models.sharedservices.library.commontypes.Trueness;
import domain.vehicle.v1.models.DateTime;
import domain.vehicle.v1.models.GeoCoordinate;
import domain.vehicle.v1.models.POIData;
import domain.vehicle.v1.models.PearlChain;
import domain.vehicle.v1.models.StatefulBool;
import domain.vehicle.v1.models.StatefulInt16;
import domain.vehicle.v1.models.StatefulInt32;
import domain.vehicle.v1.models.StatefulUInt16;
import domain.vehicle.v1.models.StatefulUInt8;
import domain.vehicle.v1.models.UInt16;

import org.junit.jupiter.api.Test;

class TypeConverterTest {

    /**
     * Sets only the value, leaving the state at its default.
     */
    private static StatefulInt32 int32(int value) {
        StatefulInt32 result = new StatefulInt32();
        result.setValue(value);
        return result;
    }

    /**
     * Builds a location with precision 5, heading 90, fixed coordinates and altitude 520, and lets
     * each test vary only the trueness.
     */
    private static domain.vehicle.v1.models.Location location(int trueness) {
        GeoCoordinate coordinate = new GeoCoordinate();
        coordinate.setLatitude(int32(48137000));
        coordinate.setLongitude(int32(11575000));
        coordinate.setAltitude(int32(520));
        return new domain.vehicle.v1.models.Location(new UInt16(5), (short) trueness, coordinate, new UInt16(90));
    }

    private static StatefulUInt8 uint8(int value, int state) {
        return new StatefulUInt8((short) value, (short) state);
    }

    @Test
    void vehicleLocationsBecomeModelLocations() throws Exception {
        Location location = TypeConverter.modelLocationFromValLocation(location(2));
        assertEquals(5, location.getAggregatedConfidence().getPrecision());
        // Trueness 2 becomes Fair here, and 3 becomes Good below.
        assertEquals(Trueness.Fair, location.getAggregatedConfidence().getTrueness());
        assertEquals(520, location.getAltitude());
        assertEquals(48137000, location.getGeoCoordinate().getLatitude());
        assertEquals(11575000, location.getGeoCoordinate().getLongitude());
        assertEquals(90, location.getHeading().getDirection());

        PearlChain chain = new PearlChain((short) 0, new domain.vehicle.v1.models.Location[] {location(3), null});
        assertEquals(Trueness.Good, TypeConverter.modelPearlChainFromVALPearlChain(chain).getLocation().get(0)
                .getAggregatedConfidence().getTrueness());
        // The null entry next to a valid location is dropped, so one location remains.
        assertEquals(1, TypeConverter.modelPearlChainFromVALPearlChain(chain).getLocation().size());
    }

    @Test
    void incompleteLocationsAndPearlChainsAreRejected() {
        // Trueness 4 is rejected. So are a null chain, a chain with 2 in its first field, and a
        // chain whose only entry is null.
        assertThrows(TypeConversionException.class, () -> TypeConverter.modelLocationFromValLocation(location(4)));
        assertThrows(TypeConversionException.class, () -> TypeConverter.modelPearlChainFromVALPearlChain(null));
        assertThrows(TypeConversionException.class, () -> TypeConverter.modelPearlChainFromVALPearlChain(
                new PearlChain((short) 2, new domain.vehicle.v1.models.Location[] {location(1)})));
        assertThrows(TypeConversionException.class, () -> TypeConverter.modelPearlChainFromVALPearlChain(
                new PearlChain((short) 0, new domain.vehicle.v1.models.Location[] {null})));
    }

    @Test
    void engineStatusFollowsValueAndState() throws Exception {
        assertEquals(EngineStatus.On, TypeConverter.modelEngineStatusFromVALEngineStatus(new StatefulBool(true, (short) 0)));
        assertEquals(EngineStatus.Off, TypeConverter.modelEngineStatusFromVALEngineStatus(new StatefulBool(false, (short) 0)));
        // A state other than 0 overrides the value: 1 gives Unsupported and 3 gives Invalid, even
        // when the value is true.
        assertEquals(EngineStatus.Unsupported, TypeConverter.modelEngineStatusFromVALEngineStatus(new StatefulBool(true, (short) 1)));
        assertEquals(EngineStatus.Invalid, TypeConverter.modelEngineStatusFromVALEngineStatus(new StatefulBool(true, (short) 3)));
        assertThrows(TypeConversionException.class, () -> TypeConverter.modelEngineStatusFromVALEngineStatus(null));
    }

    @Test
    void rangeAndFuelTypeFollowTheirStates() throws Exception {
        RangeType range = TypeConverter.modelRangeType(new StatefulUInt16(420, (short) 0), uint8(6, 0));
        assertEquals(420, range.getRange());
        assertEquals(EngineType.PetrolGasoline, range.getEngineType());
        // A range state of 1 gives an Unsupported engine type without reading the null fuel type.
        // State 3 sets the range to 65535, the largest UInt16, and null input gives Invalid.
        assertEquals(EngineType.Unsupported, TypeConverter.modelRangeType(new StatefulUInt16(420, (short) 1), null).getEngineType());
        assertEquals(65535, TypeConverter.modelRangeType(new StatefulUInt16(420, (short) 3), null).getRange());
        assertEquals(EngineType.Invalid, TypeConverter.modelRangeType(null, null).getEngineType());

        // Fuel 8 is GasLPG and fuel 6 is PetrolGasoline. Fuel 4 gives Unsupported, and state 2
        // gives Invalid whatever the value. Fuel 9 makes modelRangeType throw.
        assertEquals(EngineType.GasLPG, TypeConverter.toEngineType(uint8(8, 0)));
        assertEquals(EngineType.Unsupported, TypeConverter.toEngineType(uint8(4, 0)));
        assertEquals(EngineType.Invalid, TypeConverter.toEngineType(uint8(8, 2)));
        assertThrows(TypeConversionException.class,
                () -> TypeConverter.modelRangeType(new StatefulUInt16(420, (short) 0), uint8(9, 0)));
    }

    @Test
    void outsideTemperatureIsInDeciKelvinOnlyWhenValid() {
        SITemperature valid = TypeConverter.modelSITemperatureData(new StatefulInt16((short) 215, (short) 0));
        assertEquals(MeasurementState.Valid, valid.getState());
        // 215 deci-Celsius plus 2730 gives 2945 deci-Kelvin. An Unsupported state gives 0, and
        // state 2 or null gives Invalid.
        assertEquals(2945, valid.getPrimitiveTypeValue());
        SITemperature unsupported = TypeConverter.modelSITemperatureData(new StatefulInt16((short) 215, (short) 1));
        assertEquals(MeasurementState.Unsupported, unsupported.getState());
        assertEquals(0, unsupported.getPrimitiveTypeValue());
        assertEquals(MeasurementState.Invalid, TypeConverter.modelSITemperatureData(new StatefulInt16((short) 1, (short) 2)).getState());
        assertEquals(MeasurementState.Invalid, TypeConverter.modelSITemperatureData(null).getState());
        // State 4 is outside the handled states and ends in an AssertionError.
        assertThrows(AssertionError.class, () -> TypeConverter.modelSITemperatureData(new StatefulInt16((short) 1, (short) 4)));

        // 2730 deci-Kelvin is 0 deci-Celsius, the same offset as above. The two battery settings
        // only pin the outputs 2855 and 2830.
        assertEquals(0, TypeConverter.deciKelvinToDeciCelsius(2730));
        assertEquals(2855, TypeConverter.batteryControlTemperatureSettingToDeciKelvin(18, (short) 1));
        assertEquals(2830, TypeConverter.batteryControlTemperatureSettingToDeciKelvin(0, (short) 0));
    }

    @Test
    void languagesBecomeIsoCodes() {
        // Index 2 and index 38 map to language codes, and index 39 lies past the table; any index
        // past the table, a non-zero state or null gives "Unsupported".
        assertEquals("en_US", TypeConverter.hmiLanguage2ISO(uint8(2, 0)));
        assertEquals("sl_SI", TypeConverter.hmiLanguage2ISO(uint8(38, 0)));
        assertEquals("Unsupported", TypeConverter.hmiLanguage2ISO(uint8(39, 0)));
        assertEquals("Unsupported", TypeConverter.hmiLanguage2ISO(uint8(2, 1)));
        assertEquals("Unsupported", TypeConverter.hmiLanguage2ISO(null));
    }

    @Test
    void poiResultsBecomePoiData() {
        AddressType address = new AddressType();
        address.setCountry("DE");
        address.setCity("Munich");
        address.setStreet("Marienplatz");
        address.setZip("80331");
        PositionType position = new PositionType();
        position.setLat(48.137);
        position.setLon(11.575);
        PoiResultType poi = new PoiResultType();
        poi.setAddress(address);
        poi.setPosition(position);
        poi.setName("Town hall");
        poi.setId("123");

        POIData data = TypeConverter.valPoiData(poi);
        assertEquals("Town hall", data.getName());
        assertEquals(123, data.getPoiID());
        assertEquals("Munich", data.getNameOfTown());
        assertEquals("80331", data.getZIP());
        // Degrees are scaled by one million: 48.137 becomes 48137000.
        assertEquals(48137000, data.getGeoCoordinate().getLatitude().getValue());

        poi.setName(null);
        poi.setId("no number");
        POIData unnamed = TypeConverter.valPoiData(poi);
        // With no name, the street and city are joined with a comma; an id that is not a number
        // becomes 0.
        assertEquals("Marienplatz, Munich", unnamed.getName());
        assertEquals(0, unnamed.getPoiID());

        POIData nowhere = TypeConverter.valPoiData(new PoiResultType());
        // With no position, both coordinates get state 2, and the name falls back to the 0.0
        // coordinates because there is no address.
        assertEquals(2, nowhere.getGeoCoordinate().getLatitude().getState());
        assertEquals(2, nowhere.getGeoCoordinate().getLongitude().getState());
        assertEquals("0.0, 0.0", nowhere.getName());
    }

    @Test
    void dateTimesBecomeStringsAndCalendars() {
        DateTime time = new DateTime(2010, 7, 15, 9, 15, 0);

        // Each field is zero-padded into year-month-dayThour:minute:second form, and null input
        // gives null.
        assertEquals("2010-07-15T09:15:00", TypeConverter.dateTimeToString(time));
        assertNull(TypeConverter.dateTimeToString(null));
        // The expected milliseconds are that wall time read as UTC with month 7 as July, so the
        // calendar must be built in UTC.
        assertEquals(1279185300000L, CalendarUtil.getCalendarFromDateTime(time).getTimeInMillis());
        assertNull(CalendarUtil.getAsString(null));
    }
}
