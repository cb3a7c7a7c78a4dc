/*
 * Tests ExceptionCatcher. A handler registered for an exception class receives that class's
 * throwables with their service and log content, and every throwable is also logged through the
 * OCULoggerFactory handlers. The factory's handlers are static, so the tests replace them with a
 * recorder or a DeveloperLogHandler and restore the developer handler after all tests.
 */
package common.system.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.system.logging.DeveloperLogHandler;
import common.system.logging.LogHandler;
import common.system.logging.OCULoggerFactory;
import common.system.models.LogContent;
import common.system.models.OnlineServiceName;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class ExceptionCatcherTest {
    static class ModuleFailure extends RuntimeException {
        ModuleFailure(String message) {
            super(message);
        }
    }

    private final List<String> mHandled = new CopyOnWriteArrayList<>();

    @AfterAll
    static void restoreHandlers() {
        OCULoggerFactory.clearHandlers();
        OCULoggerFactory.addLogHandler(new DeveloperLogHandler());
    }

    @Test
    void handlersOfAClassGetItsThrowablesAndTheDefaultLoggerLogsThem() {
        // Builds one line from the service name, component, level, message id and throwable
        // message, which the assertion below compares field by field.
        ExceptionCatcher.registerExceptionHandler(ModuleFailure.class,
                (service, content, t) -> mHandled.add("handler " + service.name() + " " + content.getComponent() + " "
                        + content.getLevel() + " " + content.getMsgId() + " " + t.getMessage()));
        // Leaves the recording handler as the only log handler, so each logged throwable adds
        // exactly one entry.
        OCULoggerFactory.clearHandlers();
        OCULoggerFactory.addLogHandler(new LogHandler() {
            @Override
            public void log(OnlineServiceName service, LogContent content, Throwable t) {
                mHandled.add("logged " + content.getMsg());
            }

            @Override
            public void setProperty(String name, String value) {
            }
        });

        // Passes message id 12 and a message; the handler entry shows the id, and the logged entry
        // shows the message after "Encountered exception: ".
        ExceptionCatcher.handleException(OnlineServiceName.RPC_OBJ, new ModuleFailure("failed"), 12, "while heating");
        // No handler is registered for IllegalStateException, so this throwable is only logged.
        ExceptionCatcher.handleException(OnlineServiceName.RPC_OBJ, "other", new IllegalStateException("other"));

        // Three entries mean one handler call for ModuleFailure plus one log entry for each
        // throwable; the IllegalStateException did not reach the ModuleFailure handler.
        assertEquals(3, mHandled.size());
        assertTrue(mHandled.contains("handler rclima_v1 440 1 12 failed"));
        assertTrue(mHandled.contains("logged Encountered exception: while heating"));
        assertTrue(mHandled.contains("logged Encountered exception: other"));
    }

    @Test
    void theDefaultLoggerLogsAThrowableOfNoService() {
        OCULoggerFactory.clearHandlers();
        OCULoggerFactory.addLogHandler(new DeveloperLogHandler());
        PrintStream out = System.out;
        ByteArrayOutputStream lines = new ByteArrayOutputStream();
        // Captures the developer handler's printed lines; the finally block restores System.out
        // even if handleException throws.
        System.setOut(new PrintStream(lines, true));
        try {
            ExceptionCatcher.handleException(null, new ArithmeticException("x"));
        } finally {
            System.setOut(out);
        }

        // With no service and no message, the expected line has "-1" where a tag would go and
        // "null" as the text, followed by the exception's own first line.
        assertTrue(lines.toString().startsWith("E/-1: Encountered exception: null\n"
                + "java.lang.ArithmeticException: x"), lines.toString());
    }
}
