/*
 * Captures standard output while a Logger writes, and checks the line format, how a malformed
 * pattern is handled, the untagged form and the debug switch on Log. Each test redirects
 * System.out only inside logged. tearDown restores it and turns debug back on, because Log's debug
 * flag is global state that later tests also see.
 */
package common.system.mod4.logger;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import mindroid.util.Log;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LoggerTest {
    /**
     * The real standard output, kept so that every redirect can be undone.
     */
    private final PrintStream mOut = System.out;
    private final ByteArrayOutputStream mLines = new ByteArrayOutputStream();

    @AfterEach
    void tearDown() {
        System.setOut(mOut);
        Log.setDebug(true);
    }

    private String logged(Runnable logging) {
        mLines.reset();
        // Autoflush is on, so everything printed reaches mLines before it is read.
        System.setOut(new PrintStream(mLines, true));
        try {
            logging.run();
        } finally {
            System.setOut(mOut);
        }
        // trim drops the line separator after the single logged line.
        return mLines.toString().trim();
    }

    @Test
    void messagesAreFormattedAndTaggedWithThreadTagAndClass() {
        Logger logger = LoggerUtil.getLogger(LoggerTest.class);
        // Expected logger name: the thread name, the fixed tag CommonSystem, then the full class
        // name.
        String name = Thread.currentThread().getName() + "/CommonSystem/" + LoggerTest.class.getName();

        assertEquals("I/" + name + ": 2 of 3", logged(() -> logger.info("{0} of {1}", 2, 3)));
        // A pattern with an unmatched brace is printed unchanged and its argument is ignored.
        assertEquals("W/" + name + ": broken {", logged(() -> logger.warn("broken {", 1)));
        // With an empty tag, the middle segment and its slash are left out.
        assertEquals("I/" + Thread.currentThread().getName() + "/" + LoggerTest.class.getName() + ": untagged",
                logged(() -> Logger.getLogger(LoggerTest.class, "").info("untagged")));
    }

    @Test
    void debugIsLoggedOnlyWhenLogIsDebug() {
        Logger logger = LoggerUtil.getLogger(LoggerTest.class);

        Log.setDebug(false);
        assertEquals("", logged(() -> logger.debug("hidden {0}", 1)));
        Log.setDebug(true);
        assertEquals("D/" + logger.getName() + ": shown 1", logged(() -> logger.debug("shown {0}", 1)));
    }
}
