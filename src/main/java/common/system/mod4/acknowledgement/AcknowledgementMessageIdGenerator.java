package common.system.mod4.acknowledgement;

import com.google.protobuf.StringValue;

import pubsub.PubSubTopic;

/**
 * Generates messageId, used for creating unique identifiers for different topics. {@code messageId} is a string of
 * form: {@code $topic_$reportNumber}.
 */
public final class AcknowledgementMessageIdGenerator {
    /**
     * Shared by all topics and never reset, so ids of one topic skip numbers, e.g. topicA_0,
     * topicB_1, topicA_2.
     */
    private static int reportNo;

    private AcknowledgementMessageIdGenerator() {
    }

    /**
     * Not synchronized; concurrent callers can read the same counter and produce equal ids.
     */
    public static StringValue generateForTopic(PubSubTopic pubSubTopic) {
        String messageId = pubSubTopic.toString() + UnacknowledgedReport.MESSAGE_ID_SEPARATOR + reportNo++;
        return StringValue.newBuilder().setValue(messageId).build();
    }

}
