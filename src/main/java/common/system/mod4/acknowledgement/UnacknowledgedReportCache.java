package common.system.mod4.acknowledgement;

import com.google.protobuf.GeneratedMessageV3;

import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;

import java.util.HashMap;
import java.util.Map;

import pubsub.PubSubTopic;

/**
 * Contains all {@link UnacknowledgedReport}s we sent, but didn't receive a corresponding {@link
 * domain.backend.proto.AcknowledgeV1} for yet. Only the latest report per topic is kept; a replaced report is passed
 * to the observer as deprecated.
 */
public class UnacknowledgedReportCache {
    /**
     * Unacknowledged reports, indexed by messageId
     */
    private Map<String, UnacknowledgedReport> mMessageIdToReport;
    /**
     * Latest unacknowledged report, indexed by topic
     */
    private Map<PubSubTopic, UnacknowledgedReport> mTopicToReport;
    private UnacknowledgedReportsObserver mNewReportObserver;
    private static final Logger LOG = LoggerUtil.getLogger(UnacknowledgedReportCache.class);

    public UnacknowledgedReportCache() {
        mMessageIdToReport = new HashMap<>();
        mTopicToReport = new HashMap<>();
    }

    /**
     * A null messageId or one with a non-numeric suffix is logged and dropped without notifying
     * the observer.
     */
    public void putReport(GeneratedMessageV3 report, PubSubTopic pubSubTopic, String messageId) {
        UnacknowledgedReport unacknowledgedReport = UnacknowledgedReport.build(messageId, report, pubSubTopic);
        if (unacknowledgedReport != null) {
            // Keeps one report per topic; the replaced report is removed from the id map too, so
            // both maps stay in step.
            UnacknowledgedReport previousReport = mTopicToReport.put(pubSubTopic, unacknowledgedReport);

            if (previousReport != null) {
                mMessageIdToReport.values().remove(previousReport);
                // The observer must be set before the first put; otherwise this and the next
                // notification throw NullPointerException.
                mNewReportObserver.notifyWithDeprecatedReport(previousReport);
            }
            // The deprecated notice is sent before the new report is announced, so the old one
            // leaves the resend queue first.
            mMessageIdToReport.put(messageId, unacknowledgedReport);
            mNewReportObserver.notifyWithNewReport(unacknowledgedReport);
        } else {
            LOG.error("Cannot put report to cache: report:{0}, pubSubTopic: {1}, messageId: {2}", report,
                    pubSubTopic, messageId);
        }
    }

    public UnacknowledgedReport acknowledgeReportWithMessageId(String messageId) {
        // Removal from the id map decides the result; the topic map is then cleaned by value so
        // the topic no longer points at the acknowledged report.
        UnacknowledgedReport removed = mMessageIdToReport.remove(messageId);
        if (removed != null) {
            mTopicToReport.values().remove(removed);
        }
        return removed;
    }

    public void setNewReportObserver(UnacknowledgedReportsObserver observer) {
        mNewReportObserver = observer;
    }
}
