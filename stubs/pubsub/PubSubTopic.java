// Stand-in for the message broker's topic (pubsub): a named topic.
package pubsub;

public class PubSubTopic {
    private final String mName;

    public PubSubTopic(String name) {
        mName = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PubSubTopic && mName.equals(((PubSubTopic) o).mName);
    }

    @Override
    public int hashCode() {
        return mName.hashCode();
    }

    @Override
    public String toString() {
        return mName;
    }
}
