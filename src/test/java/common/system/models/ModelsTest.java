/*
 * Checks lookups on the model constant classes. valueOf by string name or by short code returns
 * the shared _OBJ instance, and an unknown name or code throws IllegalArgumentException.
 */
package common.system.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ModelsTest {

    @Test
    void serviceNamesAreFoundByNameAndCode() {
        // The string form is the service's name text, not the constant's identifier, which is why
        // RSA fails below.
        assertSame(OnlineServiceName.RSA_OBJ, OnlineServiceName.valueOf("speedalert_v1"));
        assertSame(OnlineServiceName.RDT_OBJ, OnlineServiceName.valueOf(OnlineServiceName.RDT));
        assertSame(OnlineServiceName.VU_OBJ, OnlineServiceName.valueOf("vehicleusers_v1"));
        assertSame(OnlineServiceName.PPC_OBJ, OnlineServiceName.valueOf(OnlineServiceName.PPC));
        // isOnline is true for RBC_OBJ and for a new instance built with the ORU code, so it
        // follows the code rather than the instance; CSM_OBJ is not online.
        assertTrue(OnlineServiceName.RBC_OBJ.isOnline());
        assertTrue(new OnlineServiceName("copy", OnlineServiceName.ORU).isOnline());
        assertFalse(OnlineServiceName.CSM_OBJ.isOnline());
        assertThrows(IllegalArgumentException.class, () -> OnlineServiceName.valueOf("RSA"));
        // No service has code 1.
        assertThrows(IllegalArgumentException.class, () -> OnlineServiceName.valueOf((short) 1));
    }

    @Test
    void loggingLevelsAndHonkAndFlashTypesAreFoundByNameAndCode() {
        assertSame(Logging.WARNING_OBJ, Logging.valueOf("WARNING"));
        assertSame(Logging.DEBUG_OBJ, Logging.valueOf(Logging.DEBUG));
        assertSame(HonkAndFlashServiceType.FlashOnly_OBJ, HonkAndFlashServiceType.valueOf("FlashOnly"));
        assertSame(HonkAndFlashServiceType.HonkAndFlash_OBJ, HonkAndFlashServiceType.valueOf(HonkAndFlashServiceType.HonkAndFlash));
        // HonkOnly_OBJ's ordinal equals the HonkOnly code constant.
        assertEquals(HonkAndFlashServiceType.HonkOnly, HonkAndFlashServiceType.HonkOnly_OBJ.ordinal());
        // Code 5 matches no logging level.
        assertThrows(IllegalArgumentException.class, () -> Logging.valueOf((short) 5));
        assertThrows(IllegalArgumentException.class, () -> HonkAndFlashServiceType.valueOf("Honk"));
    }
}
