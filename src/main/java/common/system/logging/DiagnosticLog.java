/*
 * Holds one diagnostic log entry as a name, ID, level and ordinal; OCULogger.e2eLog filters on its
 * level and logs its ID and name.
 */
package common.system.logging;

import common.system.models.Logging;

public class DiagnosticLog {

    private final String name;
    private final int logId;
    private final short logLevel;
    private final short ordinal;

    /**
     * Keeps only the level's ordinal, and this constructor fixes the entry's ordinal at 0.
     */
    public DiagnosticLog(int logId, Logging logLevel, String name) {
        this.logId = logId;
        this.logLevel = logLevel.ordinal();
        this.name = name;
        this.ordinal = 0;
    }

    public DiagnosticLog(String name, int logId, short logLevel,
                          short ordinal) {
        super();
        this.name = name;
        this.logId = logId;
        this.logLevel = logLevel;
        this.ordinal = ordinal;
    }

    public int getLogId() {
        return logId;
    }

    /**
     * Rebuilds the level from its stored short on each call.
     */
    public Logging getLogLevel() {
        return Logging.valueOf(logLevel);
    }

    public String name() {
        return name ;
    }

    public short ordinal() {
        return ordinal ;
    }

}
