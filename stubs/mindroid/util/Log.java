// Stand-in for mindroid's Log (the application framework the services run on): writes one line per
// message to standard output. Priorities: 1 debug, 2 info, 3 warn, 4 error, 5 assert.
package mindroid.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Log {
    private static final int DEBUG = 1;
    private static final int INFO = 2;
    private static final int WARN = 3;
    private static final int ERROR = 4;

    private static final String PRIORITY_LETTERS = "?DIWEA";

    private static volatile boolean sDebug = true;

    private Log() {
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * Host side: switches debug output on or off.
     */
    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        println(DEBUG, tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        println(DEBUG, tag, msg + '\n' + getStackTraceString(tr));
    }

    public static void i(String tag, String msg) {
        println(INFO, tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        println(INFO, tag, msg + '\n' + getStackTraceString(tr));
    }

    public static void w(String tag, String msg) {
        println(WARN, tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        println(WARN, tag, msg + '\n' + getStackTraceString(tr));
    }

    public static void e(String tag, String msg) {
        println(ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        println(ERROR, tag, msg + '\n' + getStackTraceString(tr));
    }

    public static void println(int priority, String tag, String msg) {
        char letter = priority > 0 && priority < PRIORITY_LETTERS.length() ? PRIORITY_LETTERS.charAt(priority) : '?';
        // Prints straight to standard output, where mindroid's Log hands each line to its main log
        // buffer.
        System.out.println(letter + "/" + tag + ": " + msg);
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        tr.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
