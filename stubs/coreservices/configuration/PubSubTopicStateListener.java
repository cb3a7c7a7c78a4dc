// Stand-in for the platform's pub/sub topic state listener (coreservices).
package coreservices.configuration;

import java.util.Map;

import pubsub.PubSubTopic;

public interface PubSubTopicStateListener {
    void onStateChanged(Map<PubSubTopic, PubSubTopicState> pubSubTopicStateMap);
}
