// Stand-in for the platform's publication observable (coreservices): the Messenger tells it when the
// message it came with has been delivered to a subscriber.
package coreservices.pubsub;

public class MessageObservable {

    public void onDelivered(Channel channel, PubSubId id) {
    }
}
