// Stand-in for the platform's pub/sub listener (coreservices).
package coreservices.pubsub;

public interface MessageListener {
    void onMessage(Channel channel, PubSubId id, Object message);
}
