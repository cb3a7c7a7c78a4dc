/*
 * Receives from the cache each newly stored report and each report it replaced.
 */
package common.system.mod4.acknowledgement;

public interface UnacknowledgedReportsObserver {
    void notifyWithNewReport(UnacknowledgedReport unacknowledgedReport);
    void notifyWithDeprecatedReport(UnacknowledgedReport unacknowledgedReport);
}
