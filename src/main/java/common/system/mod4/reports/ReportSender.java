package common.system.mod4.reports;

import com.google.protobuf.GeneratedMessageV3;

import common.system.mod4.acknowledgement.UnacknowledgedReportCache;
import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;

import java.util.function.Function;

import mindroid.os.Bundle;

import pubsub.MessageObservable;
import pubsub.PubSubTopic;
import pubsub.broker.MessageBroker;

/**
 * Generate report from {@link ReportInput} and send it to {@link PubSubTopic} provided key, only if it was not sent earlier.
 */
public final class ReportSender<I extends ReportInput, O extends GeneratedMessageV3> {

    private final Logger mLogger = LoggerUtil.getLogger(ReportSender.class);

    private Function<I, O> mReportMapper;
    private MessageBroker mMessageBroker;
    private LastSentReports mLastSentReports;
    private UnacknowledgedReportCache mUnacknowledgedReportCache;
    private SendingObserverFactory mSendingObserverFactory;


    ReportSender(Function<I, O> mReportMapper
            , MessageBroker mMessageBroker
            , LastSentReports mLastSentReports
            , UnacknowledgedReportCache mUnacknowledgedReportCache
            , SendingObserverFactory mSendingObserverFactory) {
        this.mReportMapper = mReportMapper;
        this.mMessageBroker = mMessageBroker;
        this.mLastSentReports = mLastSentReports;
        this.mUnacknowledgedReportCache = mUnacknowledgedReportCache;
        this.mSendingObserverFactory = mSendingObserverFactory;
    }

    /**
     * Method is used to send report to provided {@link PubSubTopic}
     *
     * @param reportInput     data from which report will be generated
     * @param enabledTopics   enabled pub sub topics, if topic is not included in this sending will not be allowed
     * @param outboundTopic   outbound topic to which report will be send
     * @param sendMode        send mode of a report (sending only if not a duplicate of previous report or always)
     * @return generated GeneratedMessageV3
     */
    public O sendAndReturn(I reportInput, IVttlStateHolder enabledTopics, PubSubTopic outboundTopic, SendMode sendMode) {
        if (isSendingDenied(enabledTopics, outboundTopic)) {
            mLogger.debug("Report can't be sent, check VTTL permissions for topic " + outboundTopic);
            return null;
        }
        // SEND_ALWAYS skips the duplicate check but still replaces the stored last report in
        // publish.
        if (sendMode == SendMode.SEND_IF_NOT_DUPLICATED && isDuplicateOfPrevious(reportInput)) {
            mLogger.debug("Report sending aborted. Report has the same content as previous report on topic {0}. Report input: {1}", outboundTopic, reportInput);
            return null;
        }
        // The report is generated only after both checks pass, so rejected inputs never reach the
        // mapper.
        O report = mReportMapper.apply(reportInput);
        ReportSendingData reportSendingData = new ReportSendingData(reportInput, report, outboundTopic);

        publish(outboundTopic, report, reportSendingData);
        return report;
    }

    private void publish(final PubSubTopic outboundTopic, final O report, final ReportSendingData reportSendingData) {
        // Stored before publishing so that a failing send can compare its input with the latest
        // one and drop outdated retries.
        storeDataFromReport(reportSendingData);
        SendingObserver sendingObserver = mSendingObserverFactory.createSendingObserver(reportSendingData);
        mMessageBroker.publish(outboundTopic, report, new Bundle(), new MessageObservable(sendingObserver));
    }

    private void storeDataFromReport(ReportSendingData reportSendingData) {
            mLastSentReports.storeReportData(reportSendingData);
    }

    private boolean isDuplicateOfPrevious(I reportInput) {
        return mLastSentReports.isReportInputTheSame(reportInput);
    }

    private boolean isSendingDenied(IVttlStateHolder enabledTopics, PubSubTopic outboundTopic) {
        // The holder's set is read on every call, so topic changes take effect on the next send.
        return !enabledTopics.getEnabledPubSubTopics().contains(outboundTopic);
    }
}
