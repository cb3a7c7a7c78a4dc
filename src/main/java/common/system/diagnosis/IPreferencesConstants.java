package common.system.diagnosis;

/**
 * Constants
 */
public interface IPreferencesConstants {

	/**
	 * Key for store with configuration parameters for CSC
	 */
	public static final String CSC_CONFIGURATION_STORE_NAME = "CSCConfigurationStore";
	
	/**
	 * Key for store with configuration parameters for CSM
	 */
	public static final String CSM_CONFIGURATION_STORE_NAME = "CSMConfigurationStore";

	/**
	 * Key for store with DTC related data
	 */
	public static final String DTC_STORE_NAME = "DTCStore";
	
	/**
	 * Key for the certificate error DTC
	 */
	public static final String DTC_CERTIFICATE_ERROR = "CertificateError";
	
	
	/**
	 * Key for store with JM connector related data
	 */
	public static final String CSM_SYNCH_STORE_NAME = "CSMSynchStore";

	/**
	 * Key for persistent variable 'last clamp 30 time'
	 * 
	 */
	public static final String CSM_LAST_CLAMP30_TIME = "CSMLastClamp30Time";
	
	/**
	 * Key for CSM persistent variable 'last known clamp 30 time'
	 * 
	 */
	public static final String CSM_LAST_KNOWN_CLAMP30_TIME = "CSMLastKnownClamp30Time";
	
	/**
	 * Key for CSM persistent variable 'last start up reason == KL30'
	 * 
	 */
	public static final String CSM_LAST_STARTUP_REASON_CLAMP30 = "CSMLastStartupReasonClamp30";
	
	/**
	 * Key for store and utility to change CSM Log Level
	 */
	public static final String CSM_LOG_LEVEL = "Core_Service_Management_Log_Level";

	/**
	 * Key for the persisted flag that says whether pairing is allowed. The string is a stored key,
	 * so renaming it orphans values already saved under the old name.
	 */
	public static final String CSM_IS_PAIRING_ALLOWED = "isPairingAllowed";

	/**
	 * Key for the kilometre threshold that has to be reached before initialization. Its unit
	 * follows the name, and the value itself lives in the store, not here.
	 */
	public static final String CSM_KM_UNTIL_INITIALIZATION = "KmUntilInitialization";

	/**
	 * Key for the number of minutes counted once the kilometre threshold is reached. It is read
	 * together with CSM_KM_UNTIL_INITIALIZATION.
	 */
	public static final String CSM_MINUTES_AFTER_KM_UNTIL_INITIALIZATION = "MinutesAfterKmUntilInitialization";


	/**
	 * Key for store and utility to change Remote Honking And Flashing Log
	 * Level
	 */
	public static final String RHF_LOG_LEVEL = "Remote_Honking_And_Flashing_Log_Level";

	/**
	 * Key for store and utility to change Remote Door Unlock Log Level
	 */
	public static final String RLU_LOG_LEVEL = "Remote_Door_Unlock_Log_Level";
	/**
	 * Key for store and utility to change Vehicle Health Report Log Level
	 */
	public static final String VHR_LOG_LEVEL = "Vehicle_Health_Report_Log_Level";
	
	/**
	 * Key for store and utility to change Roadside Assistance/Dealer
	 * Maintenance Scheduling Log Level
	 */
	public static final String ROA_LOG_LEVEL = "Roadside_Assistance_Dealer_Maintenance_Scheduling_Log_Level";
	
	/**
	 * Key for store and utility to change Manual Emergency Call Log Level
	 */
	public static final String MEC_LOG_LEVEL = "Manual_Emergency_Call_Log_Level";
	
	/**
	 * Key for store and utility to change Remote Speed Alert Log Level
	 */
	public static final String RSA_LOG_LEVEL = "Remote_Speed_Alert_Log_Level";
	
	/**
	 * Key for store and utility to change Remote Vehicle Disabling Log Level
	 */
	public static final String RVD_LOG_LEVEL = "Remote_Vehicle_Disabling_Log_Level";

	/**
	 * Key for store and utility to change Remote Vehicle Tracking Log Level
	 */
	public static final String RVT_LOG_LEVEL = "Remote_Vehicle_Tracking_Log_Level";

	/**
	 * Key for store and utility to change Geofencing Log Level
	 */
	public static final String GEO_LOG_LEVEL = "Geofencing_Log_Level";

	/**
	 * Key for store and utility to change Remote Trip Statistics Log Level
	 */
	public static final String RTS_LOG_LEVEL = "Remote_Trip_Statistics_Log_Level";

	/**
	 * Key for store and utility to change Remote Vehicle Status Log Level
	 */
	public static final String RVS_LOG_LEVEL = "Remote_Vehicle_Status_Log_Level";

	/**
	 * Key for store and utility to change Remote Battery Charging Management
	 * Log Level
	 */
	public static final String RBC_LOG_LEVEL = "Remote_Battery_Charging_Management_Log_Level";

	/**
	 * Key for store and utility to change Anti Theft Alarm Log Level
	 */
	public static final String DWA_LOG_LEVEL = "Anti_Theft_Alarm_Log_Level";

	/**
	 * Key for store and utility to change Information Call Level
	 */
	public static final String IC_LOG_LEVEL = "Information_Call_Log_Level";

	/**
	 * Key for store and utility to change Remote Pre Trip Climatisation Level
	 */
	public static final String RPC_LOG_LEVEL = "Remote_Pre_Trip_Climatisation_Log_Level";

	/**
	 * Key for store and utility to change Automatic Crash Notification Level
	 */
	public static final String ACN_LOG_LEVEL = "Automatic_Crash_Notification_Log_Level";
	/**
	 * Key for store and utility to change EUAutomatic Crash Notification Level
	 */
	public static final String EUACN_LOG_LEVEL = 
		"EUAutomatic_Crash_Notification_Log_Level";

	/**
	 * * Key for store and utility to change POI Address Import Level
	 */
	public static final String POI_LOG_LEVEL = "POI_Address_Import_Log_Level";

	/**
	 * * Key for store and utility to change DMS Level
	 */
	public static final String DMS_LOG_LEVEL = "Dealer_Maintenance_Scheduling_Log_Level";

	/**
	 * Key for store and utility to change MOD Level
	 */
	public static final String MOD_LOG_LEVEL = "Online_Service_Functional_Diagnosis_Log_Level";

	/**
	 * Key for store and utility to change recording_level of the MOD Service
	 */
	public static final String MOD_SERVICE_STATE_RECORDING_LEVEL =
		"Online_Service_Functional_Diagnosis_Recording_Level";

	/**
	 * Key for store and utility to change Remote Departure Time Programming Level
	 */
	public static final String RDT_LOG_LEVEL = "Remote_Departure_Time_Programming_Log_Level";


	/**
	 * The keys below name the endpoints stored for the backend and for each service. The strings
	 * are used as stored keys, so their spelling matters, including "Managemant", "Adress" and
	 * "URI". Correcting a typo here would stop existing values from being found.
	 */
	public static final String URL_A = "PrimaryBackendHostname";
	public static final String URL_B = "SecondaryBackendHostname";
	public static final String PRV_URL = "Provisioning_URL";
	public static final String CSM_URL = "Core_Service_Managemant_URL";
	public static final String CST_URL = "Core_Service_Telephony_URL";
	public static final String GEO_URL = "Geofencing_URL";
	public static final String JM_URL = "Job_Mechanism_URL";
	public static final String PAI_URL = "POI_Adress_Import_via_Web_URL";
	public static final String RBC_URL = "Remote_Battery_Charging_Managemant_URL";
	public static final String RDT_URL = "Remote_Departure_Time_Programming_URL";
	public static final String DWA_URL = "Anti_Theft_Alarm_URL";
	public static final String RLU_URL = "Remote_Door_Unlock_URL";
	public static final String RHF_URL = "Remote_Honking_and_Flashing_URL";
	public static final String RPC_URL = "Remote_Pre-Trip_Climatisation_URL";
	public static final String RTS_URL = "Remote_Trip_Statistics_URI";
	public static final String RVD_URL = "Remote_Vehicle_Disabling_URL";
	public static final String RVS_URL = "Remote_Vehicle_Status_URL";
	public static final String CF_URL = "Car_Finder_URL";
	public static final String ROA_URL = "Roadside_Assistance_URL";
	public static final String RSA_URL = "Remote_Speed_Alert_URL";
	public static final String VHR_URL = "Vehicle_Health_Report_URL";
	public static final String RVT_URL = "Remote_Vehicle_Tracking_URL";
	public static final String DMS_URL = "Dealer_Maintenance_Scheduling_URL";
	public static final String IC_URL = "Infocall_URL";
	public static final String RAH_URL = "Remote_Auxiliary_Heating_URL";
	public static final String RTM_URL = "Realtime_Monitoring_Service_URL";
	

	/**
	 * Keys for the coding flag of each service, which says whether that service is coded. Most of
	 * them end in "_Telematik_Dienste", but RTM and MOD end in "_Dienste" only. Keep every string
	 * exactly as it is stored.
	 */
	public static final String MEC_CODED = "ManualEmergencyCall_Telematik_Dienste";
	public static final String GEO_CODED = "Geofencing_Telematik_Dienste";
	public static final String RLU_CODED = "RemoteDoorUnlock_Telematik_Dienste";
	public static final String PAI_CODED = "POI_Telematik_Dienste";
	public static final String RSA_CODED = "RemoteSpeedAlert_Telematik_Dienste";
	public static final String VHR_CODED = "VehicleHealthReport_Telematik_Dienste";
	public static final String ROA_CODED = "RoadsideAssistance_Telematik_Dienste";
	public static final String RVT_CODED = "RemoteVehicleTracking_Telematik_Dienste";
	public static final String DWA_CODED = "AntiTheftAlarm_Telematik_Dienste";
	public static final String RHF_CODED = "RemoteHonkingandFlashing_Telematik_Dienste";
	public static final String RTS_CODED = "RemoteTripStatistics_Telematik_Dienste";
	public static final String RVS_CODED = "RemoteVehicleStatus_Telematik_Dienste";
	public static final String RBC_CODED = "RemoteBatteryChargingManagement_Telematik_Dienste";
	public static final String RPC_CODED = "RemotePreTripClimatisation_Telematik_Dienste";
	public static final String RDT_CODED = "RemoteDepartureTimeProgramming_Telematik_Dienste";
	public static final String IC_CODED = "InformationCall_Telematik_Dienste";
	public static final String ACN_CODED = "AutomaticCrashNotification_Telematik_Dienste";
	public static final String DMS_CODED = "DealerMaintenanceScheduling_Telematik_Dienste";
	public static final String CF_CODED = "CarFinder_Telematik_Dienste";
	public static final String RAH_CODED = "RemoteAuxiliaryHeating_Telematik_Dienste";
	public static final String RTM_CODED = "RealTime_Monitoring_Dienste";
	public static final String MOD_CODED = "Online_Service_Functional_Diagnosis_Dienste";
	

	/**
	 * This level is used when no per-service log level is stored. It is a short, unlike the String
	 * keys around it.
	 */
	public static final short LOG_LEVEL_DEFAULT = 4;
	public static final String LOG_LEVEL = "Log_Level";
	/**
	 * Suffix that is appended to a key to build a companion key for data roaming. For example,
	 * RVS_URL gives "Remote_Vehicle_Status_URL_Data_Roaming".
	 */
	public static final String DATA_ROAMING_SUFFIX = "_Data_Roaming";

	/**
	 * Keys for the crash-notification activation flags. Note that they are lower case, unlike the
	 * other keys.
	 */
	public static final String ACN_ACTIVE = "acn_active";
	public static final String EUACN_ACTIVE = "euacn_active";
}
