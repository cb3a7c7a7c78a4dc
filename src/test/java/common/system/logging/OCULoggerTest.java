/*
 * Tests OCULogger. A logger drops messages less severe than its level and passes the rest to every
 * handler registered in OCULoggerFactory. It can read its level from its service's key in the
 * configuration store. The developer handler prints in a tag format. Each test starts with one
 * recording handler, and the developer handler is restored after all tests.
 */
package common.system.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import common.system.diagnosis.IPreferencesConstants;
import common.system.models.LogContent;
import common.system.models.Logging;
import common.system.models.OnlineServiceName;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mindroid.content.Context;
import mindroid.content.SharedPreferences;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OCULoggerTest {
    private final List<String> mLogged = new CopyOnWriteArrayList<>();
    private final OCULogger mLogger = OCULogger.getLogger(OnlineServiceName.RVS_OBJ);

    @BeforeEach
    void setUp() {
        OCULoggerFactory.clearHandlers();
        OCULoggerFactory.addLogHandler(new LogHandler() {
            @Override
            public void log(OnlineServiceName service, LogContent content, Throwable t) {
                // One line per message: service name, numeric level, component, message id, text
                // and, if present, the cause's message.
                mLogged.add(service.name() + " " + content.getLevel() + " " + content.getComponent() + " "
                        + content.getMsgId() + " " + content.getMsg() + (t == null ? "" : " " + t.getMessage()));
            }

            @Override
            public void setProperty(String name, String value) {
            }
        });
    }

    @AfterEach
    void tearDown() {
        // Puts the level back to DEBUG so a level set by one test does not filter the next.
        mLogger.setLoggingLevel(Logging.DEBUG_OBJ);
    }

    @AfterAll
    static void restoreHandlers() {
        OCULoggerFactory.clearHandlers();
        OCULoggerFactory.addLogHandler(new DeveloperLogHandler());
    }

    @Test
    void everyHandlerGetsTheMessagesOfTheLevelAndMoreSevere() {
        // The expected output gives the levels as numbers: warning 2 and error 1 pass, while info
        // 3 and debug 4 are dropped. A message passes when its number is at most the threshold's.
        mLogger.setLoggingLevel(Logging.WARNING_OBJ);

        mLogger.debug("debug");
        mLogger.info(1, "info");
        // Called without an id, so the entry shows message id -1.
        mLogger.warn("warn");
        mLogger.error(5, "error", new IllegalStateException("cause"));
        mLogger.log(Logging.INFO_OBJ, 6, "info again");

        assertEquals(List.of("vehicletelemetry_v1 2 310 -1 warn", "vehicletelemetry_v1 1 310 5 error cause"), mLogged);
    }

    @Test
    void theLevelOfAServiceIsReadFromItsKeyInTheConfigurationStore() {
        SharedPreferences store = new Context().getSharedPreferences(IPreferencesConstants.CSM_CONFIGURATION_STORE_NAME, 0);
        // Only the vehicle telemetry service's key is written; the car finder logger below finds
        // no key.
        store.edit().putInt(IPreferencesConstants.RVS_LOG_LEVEL, Logging.ERROR).commit();

        mLogger.setLoggingLevelFromPreferences(store);
        mLogger.warn("warn");
        mLogger.error("error");
        OCULogger withoutKey = OCULogger.getLogger(OnlineServiceName.CF_OBJ);
        withoutKey.setLoggingLevelFromPreferences(store);
        // Still logged at DEBUG, so a missing key does not raise that logger's threshold.
        withoutKey.debug(3, "debug");

        assertEquals(List.of("vehicletelemetry_v1 1 310 -1 error", "carfinder_v1 4 330 3 debug"), mLogged);
    }

    @Test
    void anEndToEndLogCarriesTheDiagnosticLog() {
        // The diagnostic log's id 77, level and text map straight onto the message id, level 3 and
        // message.
        mLogger.e2eLog(new DiagnosticLog(77, Logging.INFO_OBJ, "SERVICE_STARTED"));

        assertEquals(List.of("vehicletelemetry_v1 3 310 77 SERVICE_STARTED"), mLogged);
    }

    @Test
    void theDeveloperHandlerWritesToMindroidLog() {
        PrintStream out = System.out;
        ByteArrayOutputStream lines = new ByteArrayOutputStream();
        System.setOut(new PrintStream(lines, true));
        try {
            DeveloperLogHandler handler = new DeveloperLogHandler();
            // Without a service the tag is the component, followed by ":10" for the message id.
            handler.log(null, new LogContent(Logging.WARNING, (short) 3, "by component", 10), null);
            // MSG_ID_INTERNAL leaves the id out of the tag: "I/3:".
            handler.log(null, new LogContent(Logging.INFO, (short) 3, "internal", OCULoggerFactory.MSG_ID_INTERNAL), null);
            // With a service the tag is its name and the message id is not printed.
            handler.log(OnlineServiceName.RVS_OBJ, new LogContent(Logging.ERROR, (short) 310, "by service", 1), null);
        } finally {
            System.setOut(out);
        }

        // Line separators are normalized so the expected text holds on any platform.
        assertEquals("W/3:10: by component\nI/3: internal\nE/vehicletelemetry_v1: by service\n",
                lines.toString().replace(System.lineSeparator(), "\n"));
    }
}
