package common.system.mod4.acknowledgement;

import com.google.protobuf.GeneratedMessageV3;

import common.system.mod4.handler.EventHandler;
import common.system.mod4.handler.SelfSender;
import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;

import java.time.Duration;

import mindroid.os.Bundle;

import pubsub.PubSubTopic;
import pubsub.broker.MessageBroker;

/**
 * Handles the following messages:
 * <ul>
 *     <li>
 *         Added new {@link UnacknowledgedReport} in the message cache. Then the new report should be resent to
 *         {@link MessageBroker} in some time.
 *     </li>
 *     <li>
 *         Replacing of an {@link UnacknowledgedReport} in the message cache by a newer one for the same topic.
 *         Then the old report is removed from the resending queue.
 *     </li>
 * </ul>
 *
 * @param <T> class for module-related state data
 * @see AcknowledgedReportHandler
 */
public class UnacknowledgedReportHandler<T> implements EventHandler<T>, UnacknowledgedReportsObserver {
    private static final Logger LOG = LoggerUtil.getLogger(UnacknowledgedReportHandler.class);
    /**
     * Time, between resending attempts
     */
    public static Duration TIME_BETWEEN_RESENDS = Duration.ofSeconds(40);
    private SelfSender mSelfSender;
    private MessageBroker mMessageBroker;

    /**
     * Registers itself as the cache's observer of new and replaced reports.
     */
    public UnacknowledgedReportHandler(UnacknowledgedReportCache unacknowledgedReportCache,
                                       SelfSender selfSender,
                                       MessageBroker messageBroker) {
        mSelfSender = selfSender;
        mMessageBroker = messageBroker;
        unacknowledgedReportCache.setNewReportObserver(this);
    }

    @Override
    public void handle(Object event, Bundle bundle, T stateData) {
        if (event instanceof UnacknowledgedReport) {
            UnacknowledgedReport unacknowledgedReport = (UnacknowledgedReport) event;
            resendReport(unacknowledgedReport);
            scheduleNextSending(unacknowledgedReport);
        } else {
            LOG.warn("Unexpected event " + event.getClass().getSimpleName());
        }
    }

    private void resendReport(UnacknowledgedReport unacknowledgedReport) {
        PubSubTopic topic = unacknowledgedReport.getTopic();
        GeneratedMessageV3 report = unacknowledgedReport.getReport();
        LOG.debug("Re-sending UnacknowledgedReport with messageId {0}, to the topic: {1}.",
                unacknowledgedReport.getMessageId(), topic);
        mMessageBroker.publish(topic, report);
    }

    @Override
    public void notifyWithNewReport(UnacknowledgedReport unacknowledgedReport) {
        scheduleNextSending(unacknowledgedReport);
    }

    @Override
    public void notifyWithDeprecatedReport(UnacknowledgedReport unacknowledgedReport) {
        // A false result is normal when the old report was already delivered and not yet
        // rescheduled.
        boolean removed = mSelfSender.removeUnacknowledgedReport(unacknowledgedReport);
        if (removed) {
            LOG.debug("Removed old report from resending: " + unacknowledgedReport.getMessageId());
        } else {
            LOG.debug("Old report was not found in resending queue: " + unacknowledgedReport.getMessageId());
        }
    }

    private void scheduleNextSending(UnacknowledgedReport unacknowledgedReport) {
        LOG.debug("UnacknowledgedReport with messageId {0}, will be re-send to the topic: {1} in {2}s if not acknowledged before.",
                unacknowledgedReport.getMessageId(), unacknowledgedReport.getTopic(),
                TIME_BETWEEN_RESENDS.getSeconds());
        mSelfSender.sendUnacknowledgedReport(unacknowledgedReport, TIME_BETWEEN_RESENDS);
    }
}
