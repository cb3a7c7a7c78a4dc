package common.system.mod4.reports;

import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Data Object that stores reports data of the last calculated report for each report input type.
 */
public class LastSentReports {

    private final Logger mLogger = LoggerUtil.getLogger(LastSentReports.class);
    /**
     * Keyed by the concrete input class, so each input subtype keeps exactly one last report,
     * whatever topic it went to.
     */
    private Map<Class, ReportSendingData> mReportInputClassToReportData = new HashMap<>();


    /**
     * Check if last generated report was on the same data input.
     * @param reportInput current input from which report should be generated
     * @return true if the same report was generated last time
     */
    public boolean isReportInputTheSame(final ReportInput reportInput) {
        // Two inputs of different subclasses never count as the same, even if equals would say so.
        final ReportSendingData reportedData = mReportInputClassToReportData.get(reportInput.getClass());
        return  reportedData != null
                && reportInput.equals(reportedData.getReportInput());
    }

    /**
     * Store reference to report generated from given input. Only one report is remembered per report input type.
     * @param reportSendingData reference to stored report data
     */
    public void storeReportData(ReportSendingData reportSendingData) {
        // put returns the replaced entry, which tells a first store for this class apart from a
        // replacement.
        final ReportSendingData replaced = mReportInputClassToReportData.put(reportSendingData.getReportInput().getClass(), reportSendingData);
        if (replaced == null) {
            // it is the first item
            mLogger.debug("New report was send to {0}, it was generated from {1}.", reportSendingData.getTopic(), reportSendingData.getReportInput());
        } else {
            mLogger.debug("New version of report was send to {0}, it was generated from {1} and it does replace the previous one: {2}."
                    , reportSendingData.getTopic(), reportSendingData.getReportInput(), replaced.getReportInput());
        }
    }
}
