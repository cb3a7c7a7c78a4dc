// Stand-in for the message broker's publication observable (pubsub): carries the observer of a publication.
package pubsub;

public class MessageObservable {
    private final MessageObserver mObserver;

    public MessageObservable(MessageObserver observer) {
        mObserver = observer;
    }

    public MessageObserver getObserver() {
        return mObserver;
    }
}
