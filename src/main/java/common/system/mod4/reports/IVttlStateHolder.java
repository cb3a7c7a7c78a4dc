package common.system.mod4.reports;

import java.util.Set;

import pubsub.PubSubTopic;

/**
 * Interface to hold on VttlState and set which TTopics are now enabled for messages sending.
 */
public interface IVttlStateHolder {

    /**
     * ReportSender allows publishing to a topic only when it is contained in this set.
     */
    Set<PubSubTopic> getEnabledPubSubTopics();
}
