/*
 * Turns pub/sub broker callbacks into PubSubMessage events and dispatches them to per-topic
 * handlers, passing anything else up to the parent dispatcher. The two listener fields wrap topic
 * messages and topic-state changes and feed them back through handle, so they pass the same
 * initialization check as other events. Topic messages go to the handler registered for their
 * topic. Topic-state maps go to a single state handler, which by default only logs. Each handler
 * receives content, metadata and the shared state data, and its exceptions are logged rather than
 * propagated.
 */
package common.system.mod4.handler;

import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;

import coreservices.configuration.PubSubTopicState;
import coreservices.configuration.PubSubTopicStateListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import mindroid.os.Bundle;

import pubsub.MessageListener;
import pubsub.PubSubTopic;
import pubsub.broker.MessageBroker;

public abstract class PubSubHandlerDispatcher<D> extends EventHandlerDispatcher<D> {
    private static final Logger LOG = LoggerUtil.getLogger(PubSubHandlerDispatcher.class);

    /**
     * Built through the builder, so a null message or null topic throws NullPointerException
     * inside onMessage, and null metadata becomes an empty Bundle.
     */
    private final MessageListener mTopicListener = new MessageListener<Object>() {
        @Override
        public void onMessage(PubSubTopic topic, Object message, Bundle metadata) {
            PubSubHandlerDispatcher.this.handle(PubSubMessage.topicMessage()
                    .setPubSubTopic(topic)
                    .setMetadata(metadata)
                    .setContent(message)
                    .build());
        }
    };
    private final PubSubTopicStateListener mTopicStateListener = new PubSubTopicStateListener() {
        @Override
        public void onStateChanged(Map<PubSubTopic, PubSubTopicState> pubSubTopicStateMap) {
            PubSubHandlerDispatcher.this.handle(new PubSubMessage.TopicState(pubSubTopicStateMap));
        }
    };
    // To use default handler just do not set own topic state handle, and PubSubTopicState(s) will be just omitted
    private EventHandler<D> mTopicStateHandler = new DefaultTopicStateHandler<>();
    /**
     * Its keys are the topics removeAllSubscribedTopics unsubscribes from; a message for a topic
     * without an entry is logged as an error and dropped.
     */
    private final Map<PubSubTopic, EventHandler<D>> mTopicHandlers = new HashMap<>();





    @Override
    public void handle(Object event) {
        // Before the service is initialized every event, including broker callbacks, is dropped
        // without logging.
        if (isServiceInitialized()) {
            if (event instanceof PubSubMessage) {
                handlePubSubMessage((PubSubMessage) event);
            } else {
                super.handle(event);
            }
        }
    }

    protected final void setTopicHandler(PubSubTopic topic, EventHandler<D> handler) {
        Objects.requireNonNull(topic);
        Objects.requireNonNull(handler);

        mTopicHandlers.put(topic, handler);
    }

    /**
     * Unsubscribes mTopicListener from each registered topic on the given broker, then clears the
     * map, so later messages for those topics find no handler.
     */
    public final void removeAllSubscribedTopics(MessageBroker messageBroker) {
        for (PubSubTopic topic : mTopicHandlers.keySet()) {
            messageBroker.unsubscribe(topic, mTopicListener);
        }
        mTopicHandlers.clear();
    }

    protected final void setPubSubTopicStateHandler(EventHandler<D> handler) {
        Objects.requireNonNull(handler);
        mTopicStateHandler = handler;
    }

    protected final MessageListener getTopicListener() {
        return mTopicListener;
    }

    public PubSubTopicStateListener getTopicStateListener() {
        return mTopicStateListener;
    }

    private void handlePubSubMessage(PubSubMessage event) {
        // PubSubMessage has a private constructor and two final subclasses, so these branches
        // cover every possible message.
        if (event instanceof PubSubMessage.TopicMessage) {
            handlePubSubTopicMessage((PubSubMessage.TopicMessage) event);
        } else if (event instanceof PubSubMessage.TopicState) {
            handlePubSubTopicStateChange((PubSubMessage.TopicState) event);
        }
    }

    private void handlePubSubTopicStateChange(PubSubMessage.TopicState event) {
        LOG.info("Handling PubSubTopicState changes");
        // State changes carry no metadata, so the handler gets a fresh empty Bundle.
        callHandler(event, event.mTopicStates, new Bundle(), mTopicStateHandler);
    }

    private void handlePubSubTopicMessage(PubSubMessage.TopicMessage msg) {
        PubSubTopic topic = msg.mTopic;
        if (mTopicHandlers.containsKey(topic)) {
            EventHandler<D> eventHandler = mTopicHandlers.get(topic);
            LOG.info("Handling Topic Message: {0} with: {1}", msg, eventHandler.getClass().getName());
            callHandler(msg, msg.mContent, msg.mMetadata, eventHandler);
        } else {
            LOG.error("Received Topic Message {0} but there is no handler for it. Ignoring", msg);
        }
    }

    /**
     * event is used only in the error log; the handler sees content and metadata separately.
     */
    private void callHandler(PubSubMessage event, Object content, Bundle metadata, EventHandler<D> eventHandler ) {
        try {
            eventHandler.handle(content, metadata, getStateData());
        } catch (Exception ex) {
            LOG.error("Error calling handling: {0} for pub sub: {1} in state: {2}", eventHandler.getClass().getName(),
                    event,
                    getStateData());
            LOG.error("Reason: ", ex);
        }
    }

    private class DefaultTopicStateHandler<D> implements EventHandler<D> {
        @Override
        public void handle(Object event, Bundle bundle, D stateData) {
            LOG.warn("Default TopicStateHandler called");
            LOG.debug(" TopicState event: {0}", event);
        }
    }
}
