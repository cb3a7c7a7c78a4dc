// Stand-in for the message broker's publication observer (pubsub): told how a publication ended.
package pubsub;

public class MessageObserver {

    public MessageObserver() {
    }

    public void onSuccess(int id, PublicationReport report) {
    }

    public void onError(int id, PublicationReport report) {
    }
}
