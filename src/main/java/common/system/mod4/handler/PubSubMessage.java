/*
 * Defines the two event types the pub/sub dispatcher handles: a topic message carrying its topic,
 * content and metadata, and a snapshot of topic states. The private base constructor keeps
 * TopicMessage and TopicState, both final, as the only subclasses. The builder checks that topic
 * and content are set and copies metadata into a Bundle it owns.
 */
package common.system.mod4.handler;

import coreservices.configuration.PubSubTopicState;

import java.util.Map;
import java.util.Objects;

import mindroid.os.Bundle;

import pubsub.PubSubTopic;

public abstract class PubSubMessage {

    private PubSubMessage() {

    }

    public static final class TopicMessage extends PubSubMessage {
        final public PubSubTopic mTopic;
        final public Object mContent;
        final public Bundle mMetadata;

        public TopicMessage(PubSubTopic topic, Object content, Bundle metadata) {
            mTopic = topic;
            mContent = content;
            mMetadata = metadata;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            TopicMessage that = (TopicMessage) o;
            // Metadata is left out of equality and hashing, so two messages with the same topic
            // and content but different metadata compare equal.
            return Objects.equals(mTopic, that.mTopic) && Objects.equals(mContent, that.mContent);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mTopic, mContent);
        }

        @Override
        public String toString() {
            return "TopicMessage{" + "mTopic=" + mTopic + ", mContent=" + mContent + ", mMetadata=" + mMetadata + '}';
        }
    }

    public static final class TopicState extends PubSubMessage {
        /**
         * Read directly by the dispatcher; the map reference is stored as passed, without copying.
         */
        Map<PubSubTopic, PubSubTopicState> mTopicStates;

        public TopicState(Map<PubSubTopic, PubSubTopicState> states) {
            mTopicStates = states;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            TopicState that = (TopicState) o;
            return Objects.equals(mTopicStates, that.mTopicStates);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mTopicStates);
        }

        @Override
        public String toString() {
            return "TopicState{" + "mTopicStates=" + mTopicStates + '}';
        }
    }

    /**
     * Provides an object for building the message
     * @return a new topic message builder
     */
    public static TopicMessageBuilder topicMessage() {
        return new TopicMessageBuilder();
    }


    public static class TopicMessageBuilder {
        private PubSubTopic mTopic;
        private Object mContent;
        /**
         * Starts as an empty Bundle so build never passes null metadata, even when setMetadata is
         * never called.
         */
        private Bundle mMetadata = new Bundle();

        public TopicMessageBuilder setPubSubTopic(PubSubTopic topic) {
            mTopic = topic;
            return this;
        }

        public TopicMessageBuilder setContent(Object content) {
            mContent = content;
            return this;
        }

        public TopicMessageBuilder setMetadata(Bundle metadata) {
            // Entries are merged into the builder's own Bundle, so two calls keep keys from both
            // with the later value winning on a shared key; a null argument is ignored.
            if (null != metadata) {
                mMetadata.putAll(metadata);
            }
            return this;
        }

        public TopicMessage build() {
            // A message without topic or content fails here with NullPointerException instead of
            // reaching a handler.
            Objects.requireNonNull(mTopic);
            Objects.requireNonNull(mContent);
            return new TopicMessage(mTopic, mContent, mMetadata);
        }

    }
}
