// Stand-in for the message broker's listener (pubsub).
package pubsub;

import mindroid.os.Bundle;

public interface MessageListener<T> {
    void onMessage(PubSubTopic topic, T message, Bundle metadata);
}
