package common.system.mod4.reports;

import common.system.mod4.acknowledgement.UnacknowledgedReportCache;

import mindroid.os.Handler;

import pubsub.broker.MessageBroker;

/**
 * Factory used to manage creation of {@link SendingObserver}
 */
public class SendingObserverFactory {

    private final UnacknowledgedReportCache mUnacknowledgedReportCache;
    private final LastSentReports mLastSentReports;
    private final MessageBroker mMessageBroker;
    private final Handler mHandler;

    /**
     * Constructor for a sending observer factory
     * @param unacknowledgedReportCache {@link UnacknowledgedReportCache } object to store reports that are not acknowledged yet
     * @param lastSentReports {@link LastSentReports} object used to store data of last sent report
     * @param messageBroker {@link MessageBroker} object used to resend reports
     * @param handler {@link Handler} object used to schedule resending of reports
     */
    public SendingObserverFactory(UnacknowledgedReportCache unacknowledgedReportCache
            , LastSentReports lastSentReports
            , MessageBroker messageBroker
                                  , Handler handler) {
        mUnacknowledgedReportCache = unacknowledgedReportCache;
        mLastSentReports = lastSentReports;
        mMessageBroker = messageBroker;
        mHandler = handler;
    }

    /**
     * A new observer per report gives each report its own retry counter.
     */
    SendingObserver createSendingObserver(ReportSendingData reportSendingData) {
        return new SendingObserver(reportSendingData, mUnacknowledgedReportCache, mLastSentReports, mMessageBroker, mHandler);
    }

}
