/*
 * Enum-like catalogue of service identities, each an object pairing a name string with a short
 * code, plus a short constant holding the same code. values() gathers the objects into an array
 * that both valueOf overloads scan front to back, so where names or codes repeat, array order
 * decides the result and objects left out of the array are never returned. isOnline classifies an
 * instance by its code alone through a switch over the short constants. The only shared state is
 * these static constants, created once when the class initializes.
 */
package common.system.models;

public class OnlineServiceName {

    /*
     * Outer contents
     */
    private final String name;
    /**
     * Numeric code that valueOf(short) and isOnline switch on; codes are not unique, as ATOK and
     * PSO both use 8011.
     */
    private final short ordinal;

    /*
     *  Constant Definitions
     */

    public static final short RSA = (short) 400;
    public static final OnlineServiceName RSA_OBJ
        = new OnlineServiceName("speedalert_v1", (short) 400);

    public static final short GEO = (short) 360;
    public static final OnlineServiceName GEO_OBJ
        = new OnlineServiceName("geofence_v1", (short) 360);

    public static final short RVS = (short) 310;
    public static final OnlineServiceName RVS_OBJ
        = new OnlineServiceName("vehicletelemetry_v1", (short) 310);

    public static final short CF = (short) 330;
    public static final OnlineServiceName CF_OBJ
        = new OnlineServiceName("carfinder_v1", (short) 330);

    public static final short RVT = (short) 450;
    public static final OnlineServiceName RVT_OBJ
        = new OnlineServiceName("rvt_v1", (short) 450);

    public static final short ROA = (short) 300;
    public static final OnlineServiceName ROA_OBJ
        = new OnlineServiceName("cc_breakdown_v2", (short) 300);

    public static final short VHR = (short) 63;
    public static final OnlineServiceName VHR_OBJ
        = new OnlineServiceName("vehiclehealth_v1", (short) 63);

    public static final short RTS = (short) 6;
    public static final OnlineServiceName RTS_OBJ
        = new OnlineServiceName("trip_statistic_v1", (short) 6);

    public static final short RHF = (short) 370;
    public static final OnlineServiceName RHF_OBJ
        = new OnlineServiceName("rhonk_v1", (short) 370);

    public static final short RLU = (short) 270;
    public static final OnlineServiceName RLU_OBJ
        = new OnlineServiceName("rlu_v1", (short) 270);

    public static final short RBC = (short) 430;
    public static final OnlineServiceName RBC_OBJ
        = new OnlineServiceName("rbatterycharge_v1", (short) 430);

    public static final short RPC = (short) 440;
    public static final OnlineServiceName RPC_OBJ
        = new OnlineServiceName("rclima_v1", (short) 440);

    /**
     * RVD, RC, MEC, CSM, CSV, ERR, SYS, CAI and MOD use their bare identifier as name, so only for
     * these does valueOf with the identifier string succeed; of them, isOnline accepts RVD alone.
     */
    public static final short RVD = (short) 11;
    public static final OnlineServiceName RVD_OBJ
        = new OnlineServiceName("RVD", (short) 11);

    public static final short OPR = (short) 390;
    public static final OnlineServiceName OPR_OBJ
        = new OnlineServiceName("infocall_v1", (short) 390);

    public static final short RC = (short) 13;
    public static final OnlineServiceName RC_OBJ
        = new OnlineServiceName("RC", (short) 13);

    public static final short ACN = (short) 460;
    public static final OnlineServiceName ACN_OBJ
        = new OnlineServiceName("ecall_v1", (short) 460);

    public static final short EUACN = (short) 1940;
    public static final OnlineServiceName EUACN_OBJ
        = new OnlineServiceName("euecall_v1", (short) 1940);

    public static final short MEC = (short) 15;
    public static final OnlineServiceName MEC_OBJ
        = new OnlineServiceName("MEC", (short) 15);

    public static final short RDT = (short) 420;
    public static final OnlineServiceName RDT_OBJ
        = new OnlineServiceName("timerprogramming_v1", (short) 420);

    public static final short CSM = (short) 17;
    public static final OnlineServiceName CSM_OBJ
        = new OnlineServiceName("CSM", (short) 17);

    public static final short CSC = (short) 36;
    public static final OnlineServiceName CSC_OBJ
        = new OnlineServiceName("jobs_v1", (short) 36);

    public static final short CSV = (short) 19;
    public static final OnlineServiceName CSV_OBJ
        = new OnlineServiceName("CSV", (short) 19);

    public static final short DIP = (short) 61;
    public static final OnlineServiceName DIP_OBJ
        = new OnlineServiceName("zieleinspeisung_v2", (short) 61);

    public static final short ERR = (short) 21;
    public static final OnlineServiceName ERR_OBJ
        = new OnlineServiceName("ERR", (short) 21);

    public static final short SYS = (short) 22;
    public static final OnlineServiceName SYS_OBJ
        = new OnlineServiceName("SYS", (short) 22);

    public static final short DMS = (short) 290;
    public static final OnlineServiceName DMS_OBJ
        = new OnlineServiceName("dealerappoint_v1", (short) 290);

    public static final short CAI = (short) 24;
    public static final OnlineServiceName CAI_OBJ
        = new OnlineServiceName("CAI", (short) 24);

    /**
     * ATOK_OBJ is the only constant object missing from values(), so neither valueOf returns it;
     * valueOf((short) 8011) yields PSO_OBJ, which shares this code.
     */
    public static final short ATOK = (short) 8011;
    /**
     * isOnline still returns true for this object, because the switch matches its 8011 against the
     * PSO label.
     */
    public static final OnlineServiceName ATOK_OBJ
    = new OnlineServiceName("aToken", (short) 8011);

    public static final short RAH = (short) 280;
    public static final OnlineServiceName RAH_OBJ
        = new OnlineServiceName("rheating_v1", (short) 280);

    public static final short PRV = (short) 26;
    public static final OnlineServiceName PRV_OBJ
        = new OnlineServiceName("services_v1", (short) 26);

    /**
     * Codes 9001 to 9008 form one block; among them only ORU (9001) makes isOnline return true.
     */
    public static final short ORU = (short) 9001;
    public static final OnlineServiceName ORU_OBJ
        = new OnlineServiceName("uota_v1", (short) 9001);

    public static final short VHC = (short) 9002;
    public static final OnlineServiceName VHC_OBJ
        = new OnlineServiceName("vehicleConf_v1", (short) 9002);

    public static final short ORU_URL = (short) 9003;
    public static final OnlineServiceName ORU_URL_OBJ
        = new OnlineServiceName("uota_url_v1", (short) 9003);

    public static final short SPIN = (short) 9004;
    public static final OnlineServiceName SPIN_OBJ
        = new OnlineServiceName("spin_v2", (short) 9004);

    public static final short ORU_DOWNLOAD = (short) 9005;
    public static final OnlineServiceName ORU_DOWNLOAD_OBJ
        = new OnlineServiceName("download-srv", (short) 9005);

    public static final short ORU_UOTA_DOWNLOAD = (short) 9006;
    public static final OnlineServiceName ORU_UOTA_DOWNLOAD_OBJ
        = new OnlineServiceName("uota_download_v1", (short) 9006);

    /**
     * Shares the name "mbboauth_v1" with OAUTH_OBJ (code 8888); since OAUTH_OBJ comes earlier in
     * values(), valueOf("mbboauth_v1") returns OAUTH_OBJ and never this object, while
     * valueOf((short) 9007) still reaches it.
     */
    public static final short MBBOAUTH = (short) 9007;
    public static final OnlineServiceName MBBOAUTH_OBJ
        = new OnlineServiceName("mbboauth_v1", (short) 9007);

    public static final short VH = (short) 9008;
    public static final OnlineServiceName VH_OBJ
        = new OnlineServiceName("vehicles_v1", (short) 9008);

    public static final short DWA = (short) 350;
    public static final OnlineServiceName DWA_OBJ
        = new OnlineServiceName("dwap", (short) 350);

    public static final short RUR = (short) 28;
    public static final OnlineServiceName RUR_OBJ
        = new OnlineServiceName("rolesandrights_v1", (short) 28);

    public static final short OV = (short) 29;
    public static final OnlineServiceName OV_OBJ
        = new OnlineServiceName("owner_v1", (short) 29);

    /**
     * Codes 8000 to 8020 form another block; isOnline accepts 8008 (ERA), 8009 (RTM) and 8011 to
     * 8020, and rejects 8000 to 8007 and 8010 (LSD).
     */
    public static final short MOD = (short) 8000;
    public static final OnlineServiceName MOD_OBJ
        = new OnlineServiceName("MOD", (short) 8000);

    public static final short CPC = (short) 8001;
    public static final OnlineServiceName CPC_OBJ
        = new OnlineServiceName("communicationConf_v1", (short) 8001);

    public static final short PPC = (short) 8002;
    public static final OnlineServiceName PPC_OBJ
        = new OnlineServiceName("powerManagementConf_v1", (short) 8002);

    public static final short VU = (short) 8003;
    public static final OnlineServiceName VU_OBJ
        = new OnlineServiceName("vehicleusers_v1", (short) 8003);

    public static final short DR = (short) 8004;
    public static final OnlineServiceName DR_OBJ
        = new OnlineServiceName("devicereset_v1", (short) 8004);

    public static final short PU = (short) 8005;
    public static final OnlineServiceName PU_OBJ
    = new OnlineServiceName("primaryuser_v1", (short) 8005);

    public static final short LIC = (short) 8006;
    public static final OnlineServiceName LIC_OBJ
        = new OnlineServiceName("license_v2", (short) 8006);

    public static final short PMS = (short) 8007;
    public static final OnlineServiceName PMS_OBJ
        = new OnlineServiceName("cspowerconf_v1", (short) 8007);

    public static final short ERA = (short) 8008;
    public static final OnlineServiceName ERA_OBJ
        = new OnlineServiceName("eraglonass_v1", (short) 8008);

    public static final short RTM = (short) 8009;
    public static final OnlineServiceName RTM_OBJ
        = new OnlineServiceName("rtm_v1", (short) 8009);

    public static final short LSD = (short) 8010;
    public static final OnlineServiceName LSD_OBJ
        = new OnlineServiceName("lsd_v1", (short) 8010);

    public static final short SR = (short) 340;
    public static final OnlineServiceName SR_OBJ
        = new OnlineServiceName("statusreport_v1", (short) 340);

    /**
     * isOnline returns false for this code; see MBBOAUTH for how the shared name resolves.
     */
    public static final short OAUTH = (short) 8888;
    public static final OnlineServiceName OAUTH_OBJ
        = new OnlineServiceName("mbboauth_v1", (short) 8888);

    /**
     * Same code as ATOK; being the only 8011 entry in values(), PSO_OBJ is what valueOf((short)
     * 8011) returns.
     */
    public static final short PSO = (short) 8011;
    public static final OnlineServiceName PSO_OBJ
        = new OnlineServiceName("pso_v1", (short) 8011);

    public static final short DK = (short) 8012;
    public static final OnlineServiceName DK_OBJ
        = new OnlineServiceName("mobilekey_v1", (short) 8012);

    public static final short MVS = (short) 8013;
    public static final OnlineServiceName MVS_OBJ
        = new OnlineServiceName("mvs_v1", (short) 8013);

    public static final short MVSGEO = (short) 8014;
    public static final OnlineServiceName MVSGEO_OBJ
        = new OnlineServiceName("mvsgeo_v1", (short) 8014);

    public static final short FOD = (short) 8015;
    public static final OnlineServiceName FOD_OBJ
        = new OnlineServiceName("fod_v1", (short) 8015);

    public static final short SDA = (short) 8016;
    public static final OnlineServiceName SDA_OBJ
        = new OnlineServiceName("datacollectorconf_v1", (short) 8016);

    public static final short RHC = (short) 8017;
    public static final OnlineServiceName RHC_OBJ
        = new OnlineServiceName("rhc_v1", (short) 8017);

    public static final short DER = (short) 8018;
    public static final OnlineServiceName DER_OBJ
        = new OnlineServiceName("driverefficiency_v1", (short) 8018);

    public static final short RSTO = (short) 8019;
    public static final OnlineServiceName RSTO_OBJ
        = new OnlineServiceName("rstart_v1", (short) 8019);

    public static final short MDP = (short) 8020;
    public static final OnlineServiceName MDP_OBJ
        = new OnlineServiceName("mdp_v1", (short) 8020);

    /*
     *  Constructors
     */

    public OnlineServiceName (String name, short ordinal) {
        // Public, unlike the other enum-like model types, so callers can build instances outside
        // the fixed set; neither valueOf returns such instances, but isOnline still judges them by
        // code alone.
        this.ordinal = ordinal;
        this.name = name;
    }

    /**
     * Builds a new array on each call listing 63 of the 64 constant objects, all but ATOK_OBJ;
     * array order decides which object a lookup returns first when names or codes repeat.
     */
    public static OnlineServiceName[] values() {
        return new OnlineServiceName[] {
            RSA_OBJ,
            GEO_OBJ,
            RVS_OBJ,
            CF_OBJ,
            RVT_OBJ,
            ROA_OBJ,
            VHR_OBJ,
            RTS_OBJ,
            RHF_OBJ,
            RLU_OBJ,
            RBC_OBJ,
            RPC_OBJ,
            RVD_OBJ,
            OPR_OBJ,
            RC_OBJ,
            ACN_OBJ,
            EUACN_OBJ,
            MEC_OBJ,
            RDT_OBJ,
            CSM_OBJ,
            CSC_OBJ,
            CSV_OBJ,
            DIP_OBJ,
            ERR_OBJ,
            SYS_OBJ,
            DMS_OBJ,
            CAI_OBJ,
            RAH_OBJ,
            PRV_OBJ,
            RTM_OBJ,
            DWA_OBJ,
            RUR_OBJ,
            OV_OBJ,
            LIC_OBJ,
            OAUTH_OBJ,
            PU_OBJ,
            PMS_OBJ,
            ERA_OBJ,
            LSD_OBJ,
            SR_OBJ,
            DR_OBJ,
            ORU_OBJ,
            ORU_URL_OBJ,
            ORU_DOWNLOAD_OBJ,
            ORU_UOTA_DOWNLOAD_OBJ,
            MBBOAUTH_OBJ,
            VH_OBJ,
            VHC_OBJ,
            SPIN_OBJ,
            MOD_OBJ,
            CPC_OBJ,
            PPC_OBJ,
            VU_OBJ,
            PSO_OBJ,
            DK_OBJ,
            MVS_OBJ,
            MVSGEO_OBJ,
            FOD_OBJ,
            SDA_OBJ,
            RHC_OBJ,
            DER_OBJ,
            RSTO_OBJ,
            MDP_OBJ
        };
    }

    public short ordinal() { return ordinal; }

    public String name() { return name; }

    /**
     * Case-sensitive linear scan: valueOf("rclima_v1") returns RPC_OBJ, valueOf("RPC") throws, and
     * a null name throws IllegalArgumentException too, since equals(null) is false.
     */
    public static OnlineServiceName valueOf(String name) {
        OnlineServiceName values[] = values();
        for (int i = 0; i < values.length; ++i) {
            if (values[i].name().equals(name))
                return values[i];
        }
        throw new IllegalArgumentException(name);
    }

    /**
     * Returns the first code match in values() order; e.g. 63 yields VHR_OBJ and 8011 yields
     * PSO_OBJ, while an unknown code throws with the number as its message.
     */
    public static OnlineServiceName valueOf(short ordinal) {
        OnlineServiceName values[] = values();
        for (int i = 0; i < values.length; ++i) {
            if (values[i].ordinal() == ordinal)
                return values[i];
        }
        throw new IllegalArgumentException("" + ordinal);
    }

    /**
     * Decides by ordinal only, never by name or identity: 36 codes give true, and everything else,
     * including codes no constant uses, gives false. E.g. RC_OBJ (13) returns false and RHF_OBJ
     * (370) true.
     */
    public boolean isOnline() {
        // Switching on the short works because each case label is a compile-time short constant
        // declared above; a newly added code returns false until a label for it is added here.
        switch (ordinal) {
            case RSA:
            case GEO:
            case RVS:
            case CF:
            case RVT:
            case ROA:
            case VHR:
            case RTS:
            case RHF:
            case RLU:
            case RBC:
            case RPC:
            case RVD:
            case OPR:
            case ACN:
            case EUACN:
            case RAH:
            case DMS:
            case DIP:
            case SR:
            case DWA:
            case OV:
            case RDT:
            case MDP:
            case RSTO:
            case DER:
            case RHC:
            case SDA:
            case FOD:
            case MVSGEO:
            case MVS:
            case DK:
            case PSO:
            case ERA:
            case RTM:
            case ORU:
                // All labels fall through to this single return, so their order in the list has no
                // effect.
                return true;
            default:
                return false;
        }
    }
}
