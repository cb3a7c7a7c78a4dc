/*
 * Converts vehicle-side stateful values into backend model objects, converts backend POI results
 * into vehicle POIData, and offers deci-degree temperature helpers. Stateful inputs carry a state
 * code: 0 means the value is usable, 1 maps to Unsupported, and 2 or 3 map to Invalid. Location,
 * engine status and pearl-chain conversion throw TypeConversionException on missing or unusable
 * data. Range, temperature, language and fuel-type conversion instead encode state-based failures
 * in the returned value. All methods are static and share only constants.
 */
package common.system.util;

import common.system.exceptions.TypeConversionException;

import domain.backend.mbb.v1.models.infocall.infocallgetpoiresponse.AddressType;
import domain.backend.mbb.v1.models.infocall.infocallgetpoiresponse.PoiResultType;
import domain.backend.mbb.v1.models.infocall.infocallgetpoiresponse.PositionType;
import domain.backend.mbb.v1.models.remotebatterycharging.remotebattery.EngineType;
import domain.backend.mbb.v1.models.remotebatterycharging.remotebattery.RangeType;
import domain.backend.mbb.v1.models.remotevehicletracking.vehicletracking.EngineStatus;
import domain.backend.mbb.v1.models.sharedservices.library.commontypes.AggregatedConfidence;
import domain.backend.mbb.v1.models.sharedservices.library.commontypes.GeoCoordinate;
import domain.backend.mbb.v1.models.sharedservices.library.commontypes.Heading;
import domain.backend.mbb.v1.models.sharedservices.library.commontypes.Location;
import domain.backend.mbb.v1.models.sharedservices.library.commontypes.MeasurementState;
import domain.backend.mbb.v1.models.sharedservices.library.commontypes.PearlChain;
import domain.backend.mbb.v1.models.sharedservices.library.commontypes.SITemperature;
import domain.backend.mbb.v1.models.sharedservices.library.commontypes.Trueness;
import domain.vehicle.v1.models.DateTime;
import domain.vehicle.v1.models.POIData;
import domain.vehicle.v1.models.StatefulBool;
import domain.vehicle.v1.models.StatefulInt16;
import domain.vehicle.v1.models.StatefulInt32;
import domain.vehicle.v1.models.StatefulUInt16;
import domain.vehicle.v1.models.StatefulUInt8;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class TypeConverter {

	private static final String VAL_TO_MODEL_CONVERSION_ERROR = "Not all data is available to make conversion.";

	/**
	 * Offset of 0 °C in deci-Kelvin (273.0 K); adding or subtracting it converts between
	 * deci-Celsius and deci-Kelvin.
	 */
	private static final long TEMPERATURE_KELVIN_ZERO = 2730L;

	/**
	 * Maps accuracy category 0 to 3 onto Trueness in ascending order; any other value aborts the
	 * whole conversion with TypeConversionException.
	 */
	private static Trueness getTruenessFromVal(short accuracyCategory) throws TypeConversionException {
		switch (accuracyCategory) {
		case 0:
			return Trueness.None;
		case 1:
			return Trueness.Weak;
		case 2:
			return Trueness.Fair;
		case 3:
			return Trueness.Good;
		default:
			throw new TypeConversionException(VAL_TO_MODEL_CONVERSION_ERROR);
		}
	}

	/**
	 * Copies precision, altitude, latitude, longitude and heading into a model Location, reading
	 * only getValue(), so the states of those stateful values are never checked. Nested parts are
	 * dereferenced without null checks, so the input must be fully populated.
	 */
	@Deprecated
	public static Location modelLocationFromValLocation(domain.vehicle.v1.models.Location location)
			throws TypeConversionException {
		Location retValue = new Location();
		AggregatedConfidence ac = new AggregatedConfidence();
		ac.setPrecision(location.getConfidencePrecision().getValue());
		ac.setTrueness(getTruenessFromVal(location.getConfidenceTrueness()));
		retValue.setAggregatedConfidence(ac);
		retValue.setAltitude(location.getGeoCoordinate().getAltitude().getValue());
		GeoCoordinate gc = new GeoCoordinate();
		gc.setLatitude(location.getGeoCoordinate().getLatitude().getValue());
		gc.setLongitude(location.getGeoCoordinate().getLongitude().getValue());
		retValue.setGeoCoordinate(gc);
		Heading h = new Heading();
		h.setDirection(location.getHeading().getValue());
		retValue.setHeading(h);
		return retValue;
	}

	/**
	 * State 0 is the only case where the boolean is read: true gives On and false gives Off. State
	 * 1 gives Unsupported and any other state gives Invalid; only a null input throws.
	 */
	@Deprecated
	public static EngineStatus modelEngineStatusFromVALEngineStatus(StatefulBool stateBool) throws TypeConversionException {
		if (stateBool == null) {
			throw new TypeConversionException(VAL_TO_MODEL_CONVERSION_ERROR);
		}

		if (stateBool.getState() == 0) {
			if (stateBool.getValue()) {
				return EngineStatus.On;
			} else {
				return EngineStatus.Off;
			}
		} else if (stateBool.getState() == 1) {
			return EngineStatus.Unsupported;
		} else {
			return EngineStatus.Invalid;
		}
	}

	/**
	 * Converts the vehicle pearl chain to the model pearl chain. Null elements are skipped; an empty result is an
	 * error.
	 */
	@Deprecated
	public static PearlChain modelPearlChainFromVALPearlChain(domain.vehicle.v1.models.PearlChain lastPearlChain)
			throws TypeConversionException {

		if (lastPearlChain == null) {
			throw new TypeConversionException(VAL_TO_MODEL_CONVERSION_ERROR);
		}
		PearlChain result = new PearlChain();

		// Only a chain with state 0 is converted; any other state throws before any element is
		// read.
		if (lastPearlChain.getState() != 0) {
			throw new TypeConversionException(VAL_TO_MODEL_CONVERSION_ERROR);
		}

		java.util.List<Location> resultLocations = new ArrayList<Location>();
		// Each non-null element goes through modelLocationFromValLocation, whose exceptions
		// propagate, so one bad trueness code fails the whole chain. With three elements of which
		// one is null, the result holds two locations.
		for (int i = 0; i < lastPearlChain.getValueLength(); ++i) {
			if (lastPearlChain.getValueElement(i) != null) {
				resultLocations.add(modelLocationFromValLocation(lastPearlChain.getValueElement(i)));
			}
		}
		if (!resultLocations.isEmpty()) {
			result.setLocation(resultLocations);
		} else {
			throw new TypeConversionException(VAL_TO_MODEL_CONVERSION_ERROR);
		}

		return result;
	}

	/**
	 * Creates RangeType object from vehicle.v1.models StatefulUInt16 and StatefulUInt8 objects.
	 * 
	 * @param range
	 *            range fetched from on-board cluster
	 * @param fuelType
	 *            fuel type of vehicle
	 * @return RangeType object with all data set
	 */
	@Deprecated
	public static RangeType modelRangeType(StatefulUInt16 range, StatefulUInt8 fuelType)
			throws TypeConversionException {
		RangeType result = new RangeType();

		// A null range yields 65535 with EngineType.Invalid, the same result as state 2 or 3.
		if (range == null) {
			// set invalid state
			result.setRange(65535);
			result.setEngineType(EngineType.Invalid);
			return result;
		}

		// With state 0 the range value is copied and the engine type comes from toEngineType,
		// which can throw for an unknown fuel code. A state outside 0 to 3 matches no branch, and
		// the object is returned without range or engine type set.
		if (range.getState() == 0) {
			// set data retrieved from DDEI
			result.setRange(range.getValue());
			result.setEngineType(TypeConverter.toEngineType(fuelType));
		} else if (range.getState() == 2 || range.getState() == 3) {
			// something is wrong: NOT_AVAILABLE, ERROR

			result.setRange(65535);
			result.setEngineType(EngineType.Invalid);
		} else if (range.getState() == 1) {
			// unsupported
			result.setRange(65535);
			result.setEngineType(EngineType.Unsupported);
		}
		return result;
	}

	/**
	 * Prepares SITemperature type from the on-board cluster type.
	 * 
	 * @param outsideTemperature
	 *            temperature of surroundings ~ambient temperature fetched from on-board cluster
	 * @return SITemperature object with all data set
	 */
	@Deprecated
	public static SITemperature modelSITemperatureData(StatefulInt16 outsideTemperature) {
		SITemperature siTemperature = new SITemperature();

		// Preset to 0, so every non-valid state returns a value of 0 alongside its state.
		siTemperature.setPrimitiveTypeValue(0);

		if (outsideTemperature == null) {
			siTemperature.setState(MeasurementState.Invalid);
		} else if (outsideTemperature.getState() == 1) {
			// unsupported
			siTemperature.setState(MeasurementState.Unsupported);

		} else if (outsideTemperature.getState() == 2 || outsideTemperature.getState() == 3) {
			// something is wrong: NOT_AVAILABLE, ERROR
			siTemperature.setState(MeasurementState.Invalid);
		} else if (outsideTemperature.getState() == 0) {
			// valid data
			siTemperature.setState(MeasurementState.Valid);
			// Example: -55 deci-Celsius (-5.5 °C) becomes -55 + 2730 = 2675 deci-Kelvin.
			siTemperature.setPrimitiveTypeValue(TypeConverter.deciCelsiusToDeciKelvin(outsideTemperature.getValue()));
		} else {
			// A state outside 0 to 3 raises AssertionError, an unchecked error that callers
			// catching only TypeConversionException will not handle.
			throw new AssertionError(outsideTemperature.getState());
		}
		return siTemperature;
	}

	/**
	 * Converts enum HmiLanguageType to a language_COUNTRY code.
	 * 
	 * @param hmiLanguage
	 *            enum representing language of infotainment system
	 * @return code such as {@code de_DE}, or {@code "Unsupported"}
	 */
	@Deprecated
	public static String hmiLanguage2ISO(StatefulUInt8 hmiLanguage) {
		// A null input or any state other than 0 gives Unsupported without reading the value.
		if (hmiLanguage == null || hmiLanguage.getState() != 0) {
			return "Unsupported";
		}

		// Codes 0 to 38 each map to one language_COUNTRY string; any other code falls to the
		// default and returns Unsupported.
		switch (hmiLanguage.getValue()) {
		case 0: // DE_GERMAN (Germany)
			return "de_DE";
		case 1: // EN_ENGLISH_UK
			return "en_GB";
		case 2: // EN_ENGLISH_US
			return "en_US";
		case 3: // FR_FRANCE
			return "fr_FR";
		case 4: // IT_ITALIANO
			return "it_IT";
		case 5: // ES_ESPANOL
			return "es_ES";
		case 6: // PT_PORTUGUES
			return "pt_PT";
		case 7: // PL_POLISH
			return "pl_PL";
		case 8: // CS_CZECH
			return "cs_CZ";
		case 9: // HU_HUNGARIAN
			return "hu_HU";
		case 10: // DA_DANSK
			return "da_DK";
		case 11: // SV_SWEDEN
			return "sv_SE";
		case 12: // FI_FINNISH
			return "fi_FI";
		case 13: // NL_NEDERLANDS
			return "nl_NL";
		case 14: // ZH_TW_CHINESE_TW
			return "zh_TW";
		case 15: // JA_JAPANESE_JP
			return "ja_JP";
		case 16: // RU_RUSSIA
			return "ru_RU";
		case 17: // EL_GRECIA
			return "el_GR";
		case 18: // KO_KR_KOREAN
			return "ko_KR";

		case 19: // FR_FECAN_FRENCH_CAN
			return "fr_CA";
		case 20: // ES_ESUS_LATINO
			return "es_US";
		case 21: // PT_PTUS
			return "pt_US";
		case 22: // TR_TURKISH
			return "tr_TR";
		case 23: // ZH_CN_CHINESE_CN
			return "zh_CN";
		case 24: // ZH_HK_CHINESE_HK
			return "zh_HK";
		case 25: // AR_SA_ARABIC
			return "ar_SA";
		case 26: // PT_BRPT_BRASILIEN
			return "pt_BR";
		case 27: // MS_MY_MALAYSIAN
			return "ms_MY";
		case 28: // TH_TH_THAILAND
			return "th_TH";
		case 29: // NO_NO_NORWAY
			return "no_NO";
		case 30: // HR_HR_CROATIA
			return "hr_HR";
		case 31: // SR_RS_SERBIA
			return "sr_RS";
		case 32: // SK_SK_SLOVAKIA
			return "sk_SK";
		case 33: // RO_RO_ROMANIA
			return "ro_RO";
		case 34: // HI_IN_INDIA
			return "hi_IN";
		case 35: // ID_ID_INDONESIA
			return "id_ID";
		case 36: // AZ_AZ_AZERBAIJAN
			return "az_AZ";
		case 37: // BS_BA_BOSNIA
			return "bs_BA";
		case 38: // SL_SI_SLOVENIA
			return "sl_SI";

		default:
			break;
		}

		return "Unsupported";
	}

	/**
	 * Converts on-board cluster fuel type to official model enum type.
	 * 
	 * @param fuelType
	 *            fuel type of vehicle fetched from on-board cluster
	 * @return EngineType object with all data set.
	 * @throws TypeConversionException
	 *             when the fuel type code is unknown
	 */
	@Deprecated
	public static EngineType toEngineType(StatefulUInt8 fuelType) throws TypeConversionException {
		// A null fuel type gives Unsupported, unlike a null range in modelRangeType, which gives
		// Invalid.
		if (fuelType == null) {
			return EngineType.Unsupported;
		}

		// Only states 1, 2 and 3 are decided here; state 0 and any other state fall through to
		// read the value.
		switch (fuelType.getState()) {
		case 1:
			return EngineType.Unsupported;
		case 2:
		case 3:
			return EngineType.Invalid;
		default:
			break;
		}

		// Codes 0 and 4 both map to Unsupported; codes above 8 throw TypeConversionException
		// naming the code.
		switch (fuelType.getValue()) {
		case 0: // DDEI_FUEL_NOT_AVAILABLE
			return EngineType.Unsupported;
		case 1: // DDEI_FUEL_TYPE_PETROL
			return EngineType.TypeIsPetrol;
		case 2: // DDEI_FUEL_TYPE_GAS
			return EngineType.TypeIsGas;
		case 3: // DDEI_FUEL_TYPE_ELECTRIC
			return EngineType.TypeIsElectric;
		case 4: // DDEI_FUEL_TYPE_FLEX
			return EngineType.Unsupported;
		case 5: // DDEI_FUEL_TYPE_PETROL_DIESEL
			return EngineType.PetrolDiesel;
		case 6: // DDEI_FUEL_TYPE_PETROL_BENZIN
			return EngineType.PetrolGasoline;
		case 7: // DDEI_FUEL_TYPE_GAS_CNG
			return EngineType.GasCNG;
		case 8: // DDEI_FUEL_TYPE_GAS_LPG
			return EngineType.GasLPG;
		default:
			throw new TypeConversionException("No FuelType with code " + fuelType.getValue());
		}
	}

	/**
	 * Converts deci Kelvin to deci Celsius.
	 * 
	 * @param kelvin
	 *            temperature in deci Kelvin
	 * @return deci Celsius
	 */
	@Deprecated
	public static long deciKelvinToDeciCelsius(long kelvin) {
		// Example: 2945 deci-Kelvin minus 2730 gives 215 deci-Celsius (21.5 °C).
		return kelvin - TEMPERATURE_KELVIN_ZERO;
	}

	/**
	 * Converts deci Celsius to deci Kelvin.
	 * 
	 * @param celsius
	 *            temperature in deci Celsius
	 * @return deci Kelvin
	 */
	@Deprecated
	public static long deciCelsiusToDeciKelvin(long celsius) {
		return celsius + TEMPERATURE_KELVIN_ZERO;
	}

	/**
	 * Both branches add 100 and the 0 °C offset. With unit 1 the input is first scaled by 25/18 in
	 * integer arithmetic, which truncates. Example: 36 with unit 1 gives 900 / 18 = 50, then 50 +
	 * 100 + 2730 = 2880; 50 with any other unit also gives 2880.
	 */
	@Deprecated
	public static long batteryControlTemperatureSettingToDeciKelvin(long bapValue, short unit) {
		if (unit == 1/*
					 * DDEI_Temperature_Unit_Unit_fahrenheit
					 */) {
			return (25 * bapValue) / 18 + 100 + TEMPERATURE_KELVIN_ZERO;
		}
		return 100 + bapValue + TEMPERATURE_KELVIN_ZERO;
	}

	/**
	 * Builds a fallback POI name from the street address when a street name exists, and otherwise
	 * from the coordinates divided back by 1e6.
	 */
	private static String createDefaultNameForPoi(POIData poiData) {
		String name;
		// Without a street name the coordinates are used. Latitude 48137000 gives "48.137, ...".
		if (poiData.getStreetName() == null || poiData.getStreetName().length() < 1) {
			double lattitude = poiData.getGeoCoordinate().getLatitude().getValue() / 1e6;
			double longtitude = poiData.getGeoCoordinate().getLongitude().getValue() / 1e6;

			name = lattitude + ", " + longtitude;
		} else {
			// With a street number the name reads street, number, town; a null or empty number
			// drops its part, giving street, town.
			name = poiData.getStreetName()
					+ ", "
					+ ((poiData.getStreetNumber() == null || poiData.getStreetNumber().length() < 1) ? "" : poiData
							.getStreetNumber() + ", ") + poiData.getNameOfTown();
		}
		return name;
	}

	/**
	 * Converts a backend POI result into vehicle POIData. Address fields are copied only when an
	 * address exists. State abbreviation, street number and VIP category are set to empty strings,
	 * so a default name built from an address never includes a street number.
	 */
	@Deprecated
	public static POIData valPoiData(PoiResultType poi) {
		POIData poiData = new POIData();

		AddressType address = poi.getAddress();
		if (address != null) {
			poiData.setCountry(address.getCountry());
			poiData.setNameOfTown(address.getCity());
			poiData.setStateAbbreviation("");
			poiData.setStreetName(address.getStreet());
			poiData.setStreetNumber("");
			poiData.setTelephone(address.getPhone());
			poiData.setZIP(address.getZip());
		}

		PositionType position = poi.getPosition();
		domain.vehicle.v1.models.GeoCoordinate valGeoCoordinate = new domain.vehicle.v1.models.GeoCoordinate();
		StatefulInt32 latitude = new StatefulInt32();

		// Degrees are scaled by 1e6 and truncated to int, so 48.1371 becomes 48137100. A missing
		// position or coordinate gets state 2 and no value.
		if (position != null && position.hasLat()) {
			latitude.setState((short) 0);
			latitude.setValue((int)(position.getLat() * 1e6));
		} else {
			latitude.setState((short) 2);
		}
		valGeoCoordinate.setLatitude(latitude);

		StatefulInt32 longitude = new StatefulInt32();

		if (position != null && position.hasLon()) {
			longitude.setState((short) 0);
			longitude.setValue((int)(position.getLon() * 1e6));
		} else {
			longitude.setState((short) 2);
		}
		valGeoCoordinate.setLongitude(longitude);

		// The coordinate must be attached before naming, because the default name falls back to
		// these coordinates when no street name is set.
		poiData.setGeoCoordinate(valGeoCoordinate);

		poiData.setVipCategoryName("");
		poiData.setImmediateDestination(poi.getImmediateDestination());
		poiData.setName(poi.getName());

		// A null or empty POI name is replaced by the default built from the street or the
		// coordinates.
		if (poi.getName() != null && poi.getName().length() > 0) {
			poiData.setName(poi.getName());
		} else {
			poiData.setName(TypeConverter.createDefaultNameForPoi(poiData));
		}

		// Long.parseLong throws NumberFormatException for a null or non-numeric id, so such ids
		// become 0.
		try {
			poiData.setPoiID(Long.parseLong(poi.getId()));
		} catch (NumberFormatException e) {
			poiData.setPoiID(0);
		}

		return poiData;
	}

	@Deprecated
	public static String dateTimeToString(DateTime clusterTime) {

		if (clusterTime == null) {
			return null;
		}
		// Input months are 1-based and Calendar months are 0-based, hence the -1. Milliseconds
		// keep their current value but are not printed. Calendar is lenient by default, so month
		// 13 rolls into January of the next year instead of failing. Example: 2010, 7, 15, 9, 15,
		// 0 gives 2010-07-15T09:15:00 through CalendarUtil.getAsString.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.set(Calendar.YEAR, clusterTime.getYear());
		calendar.set(Calendar.MONTH, clusterTime.getMonth() - 1);
		calendar.set(Calendar.DAY_OF_MONTH, clusterTime.getDay());
		calendar.set(Calendar.HOUR_OF_DAY, clusterTime.getHour());
		calendar.set(Calendar.MINUTE, clusterTime.getMinute());
		calendar.set(Calendar.SECOND, clusterTime.getSecond());

		return CalendarUtil.getAsString(calendar);
	}
}
