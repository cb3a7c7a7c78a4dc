/*
 * Holds one sent but unacknowledged report, with its topic, its messageId and the integer parsed
 * from the text after the last separator. Instances come only from build, which returns null
 * instead of throwing when the id is null or its tail is not an integer, so callers such as the
 * cache must check for null. equals and hashCode use all four fields, which lets the cache remove
 * a report from map values by equality.
 */
package common.system.mod4.acknowledgement;

import com.google.protobuf.GeneratedMessageV3;

import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;

import java.util.Objects;

import pubsub.PubSubTopic;

/**
 * Represents a report that was sent, but not yet acknowledged. It keeps the report, the topic it was published to
 * and its {@code messageId}, together with the numeric part of that id (the text after the last
 * {@link #MESSAGE_ID_SEPARATOR}).
 *
 * @see UnacknowledgedReportCache
 * @see UnacknowledgedReportHandler
 * @see AcknowledgedReportHandler
 */
public class UnacknowledgedReport {
    /**
     * This is the same separator the id generator puts between the topic text and its counter.
     */
    public static final char MESSAGE_ID_SEPARATOR = '_';
    private GeneratedMessageV3 mReport;
    private PubSubTopic mTopic;
    private String mMessageId;
    /**
     * This is the parsed tail of the messageId; for an id ending in "_12" it holds 12.
     */
    private int mNumericMessageId;
    private static final Logger LOG = LoggerUtil.getLogger(UnacknowledgedReport.class);

    private UnacknowledgedReport() {
    }

    public static UnacknowledgedReport build(String messageId, GeneratedMessageV3 report, PubSubTopic topic) {
        if (messageId == null) {
            LOG.error("Inconsistent data, messageId is null");
            return null;
        }
        try {
            // Only the id is checked; a null report or topic is stored as given.
            return createUnacknowledgedReport(messageId, report, topic);
        } catch (NumberFormatException e) {
            LOG.error("NumberFormatException was thrown, because of wrong format of messageId: " + messageId);
            return null;
        }
    }

    private static UnacknowledgedReport createUnacknowledgedReport(String messageId,
                                                                   GeneratedMessageV3 report,
                                                                   PubSubTopic topic) {
        UnacknowledgedReport unacknowledgedReport = new UnacknowledgedReport();
        unacknowledgedReport.setMessageId(messageId);
        unacknowledgedReport.setNumericMessageId(messageId);
        unacknowledgedReport.setTopic(topic);
        unacknowledgedReport.setReport(report);
        return unacknowledgedReport;
    }

    private void setReport(GeneratedMessageV3 report) {
        mReport = report;
    }

    private void setTopic(PubSubTopic topic) {
        mTopic = topic;
    }

    private void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    private void setNumericMessageId(String messageId) {
        // With no separator, lastIndexOf gives -1, so the whole id is parsed: "7" gives 7. An id
        // like "a_b" tries "b" and throws NumberFormatException, which build catches, and so does
        // a tail beyond int range.
        mNumericMessageId = Integer.valueOf(messageId.substring(messageId.lastIndexOf(MESSAGE_ID_SEPARATOR) + 1));
    }

    public GeneratedMessageV3 getReport() {
        return mReport;
    }

    public PubSubTopic getTopic() {
        return mTopic;
    }

    public int getNumericId() {
        return mNumericMessageId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    @Override
    public String toString() {
        return "UnacknowledgedReport{" +
               "mMessageId='" + mMessageId + '\'' +
               ", mReport=" + mReport +
               ", mTopic=" + mTopic +
               ", mNumericMessageId=" + mNumericMessageId +
               '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UnacknowledgedReport that = (UnacknowledgedReport) o;
        // The numeric id is derived from messageId, so equal messageId, report and topic already
        // decide the result.
        return mNumericMessageId == that.mNumericMessageId
               && Objects.equals(mMessageId, that.mMessageId)
               && Objects.equals(mReport, that.mReport)
               && Objects.equals(mTopic, that.mTopic);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMessageId, mReport, mTopic, mNumericMessageId);
    }
}
