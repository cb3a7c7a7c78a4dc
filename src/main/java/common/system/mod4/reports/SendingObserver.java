/*
 * Observes one published report and handles its outcome. On success it records the report in the
 * unacknowledged cache under its acknowledgement message id. On error it stops for code 903.
 * Otherwise it reposts the same report through the Handler after a delay, but only while that
 * report's input is still the latest stored for its class in LastSentReports. The same observer
 * instance is passed to each resend, so its retry count grows across attempts.
 */
package common.system.mod4.reports;

import common.system.mod4.acknowledgement.UnacknowledgedReportCache;
import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;

import mindroid.os.Bundle;
import mindroid.os.Handler;

import pubsub.MessageObservable;
import pubsub.MessageObserver;
import pubsub.PublicationReport;
import pubsub.broker.MessageBroker;

/**
 *
 * Observer that is used during sending report to TPubSub.
 */
public class SendingObserver extends MessageObserver {

    private static final Logger LOG = LoggerUtil.getLogger(SendingObserver.class);
    /**
     * This error code is treated as the report having been superseded, so no resend follows.
     */
    private static final int REPLACED_OBSOLETE_903 = 903;
    private static final int NUMBER_OF_TRIES_TO_INCREASE_DELAY = 5;
    private static final int DELAY_FOR_FIRST_TRIES_MS = 5000;
    private static final int DELAY_FOR_FURTHER_TRIES_MS = 10000;

    private UnacknowledgedReportCache mUnacknowledgedReportCache;
    private LastSentReports mLastSentReports;
    private ReportSendingData mReportSendingData;
    private MessageBroker mMessageBroker;
    private Handler mHandler;
    /**
     * Counts failed attempts for this report; it is never reset, because every resend reuses this
     * observer.
     */
    private int retryCounter = 0;

    SendingObserver(ReportSendingData reportSendingData,
                    UnacknowledgedReportCache unacknowledgedReport,
                    LastSentReports lastSentReports,
                    MessageBroker messageBroker,
                    Handler handler) {
        this.mReportSendingData = reportSendingData;
        this.mMessageBroker = messageBroker;
        this.mUnacknowledgedReportCache = unacknowledgedReport;
        this.mLastSentReports = lastSentReports;
        this.mHandler = handler;
    }


    @Override
    public void onSuccess(int id, PublicationReport publicationReport) {
        onSuccess();
    }

    private void onSuccess() {
        // The input must carry an acknowledgement message id, since getValue is called on it
        // directly.
        String messageId = mReportSendingData.getReportInput().getAckMessageId().getValue();
        LOG.debug("Report ({0}) was successfully sent.", messageId);
        mUnacknowledgedReportCache.putReport(mReportSendingData.getReport(), mReportSendingData.getTopic(), messageId);
    }

    public void onError(int id, PublicationReport publicationReport) {
        if (publicationReport.hasErrorCode() && publicationReport.getErrorCode() == REPLACED_OBSOLETE_903) {
            LOG.debug("Report replaced by newer one.");
            return;
        }

        // A newer report of the same input class, stored by the sender, makes this one outdated
        // and stops retries.
        boolean reportToBeResend = mLastSentReports.isReportInputTheSame(mReportSendingData.getReportInput());

        if (reportToBeResend) {
            // The counter is incremented before the comparison: errors one to four give 1..4 and
            // wait 5000 ms; from the fifth error on the counter is at least 5 and the wait is
            // 10000 ms.
            int delay = ++retryCounter >= NUMBER_OF_TRIES_TO_INCREASE_DELAY ? DELAY_FOR_FURTHER_TRIES_MS : DELAY_FOR_FIRST_TRIES_MS;
            LOG.debug("Received error number {0}, report will be resend in {1} ms", publicationReport.getErrorCode(), delay);
            mHandler.postDelayed(this::sendReport, delay);
        } else {
            LOG.debug("Report ({0}) sending failed, but it was outdated, it will not be resend.", mReportSendingData.getReportInput().getAckMessageId());
        }
    }

    private void sendReport() {
        LOG.debug("Report ({0}) sending failed. It is still up-to-date, resending .", mReportSendingData.getReportInput().getAckMessageId());
        // Passing this observer routes the next result back here, keeping retryCounter.
        mMessageBroker.publish(mReportSendingData.getTopic(), mReportSendingData.getReport(), new Bundle(), new MessageObservable(this));
    }
}
