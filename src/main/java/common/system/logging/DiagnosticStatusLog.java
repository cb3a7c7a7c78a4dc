/*
 * Immutable pair of a diagnostic status log's name and numeric ID, both set once at construction.
 */
package common.system.logging;

public class DiagnosticStatusLog {
    private final String logName;
    private final int logId;

    public DiagnosticStatusLog(String logName, int logId) {
        this.logName = logName;
        this.logId   = logId;
    }

    public String getName() {
        return logName;
    }

    public int getLogId() {
        return logId;
    }

}
