package common.system.service;

import coreservices.pubsub.Channel;
import coreservices.pubsub.PubSubId;

/**
 * Class to hold message information transfered from OnlineServiceJobSync to
 * OnlineServiceJobSync
 */
public class MessageObject {
    /**
     * Fields are set only in the constructor and no setters exist, so the channel, id and message
     * returned by the getters never change after construction.
     */
    private Channel channel;
    private PubSubId pubSubId;
    private Object message;

    /**
     * Constructor
     *
     * @param channel
     *            The communication channel
     * @param id
     *            The pubsub id
     * @param message
     *            The message object
     */
    public MessageObject(Channel channel, PubSubId id, Object message) {

        // No argument is checked, so any of the three may be null and callers reading them must
        // allow for that.
        this.channel = channel;
        this.pubSubId = id;
        this.message = message;
    }

    /**
     * Getter for Channel
     *
     * @return The {@link Channel} stored in the MessageObject
     */
    public Channel getChannel() {
        return this.channel;
    }

    /**
     * Getter for PubSubId
     *
     * @return The {@link PubSubId} stored in the MessageObject
     */
    public PubSubId getId() {
        return this.pubSubId;
    }

    /**
     * Getter for Message object
     *
     * @return The {@link Object} stored in the MessageObject
     */
    public Object getMessage() {
        return this.message;
    }
}
