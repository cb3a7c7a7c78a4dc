// Stand-in for the message broker (pubsub) that mod4 modules publish reports through: one broker for the
// whole process. Each subscriber gets a message on the Looper of the thread that subscribed, directly where
// that thread has none; each topic keeps its last message for get. The observer of a publication hears,
// on the publishing thread's Looper where it has one, onSuccess once a subscriber takes the message (before
// the subscriber handles it), else onError with NOT_DELIVERED.
package pubsub.broker;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import mindroid.os.Bundle;
import mindroid.os.Handler;
import mindroid.os.Looper;

import pubsub.MessageListener;
import pubsub.MessageObservable;
import pubsub.MessageObserver;
import pubsub.PubSubTopic;
import pubsub.PublicationReport;

public class MessageBroker {
    /**
     * Error code of a publication that no subscriber took.
     */
    public static final int NOT_DELIVERED = 404;

    private static final Map<PubSubTopic, List<Subscriber>> SUBSCRIBERS = new ConcurrentHashMap<>();
    private static final Map<PubSubTopic, Object> LAST_MESSAGES = new ConcurrentHashMap<>();
    private static final AtomicInteger PUBLICATION_IDS = new AtomicInteger();

    public void subscribe(PubSubTopic topic, MessageListener listener) {
        Handler handler = Looper.myLooper() != null ? new Handler() : null;
        SUBSCRIBERS.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(new Subscriber(listener, handler));
    }

    public void unsubscribe(PubSubTopic topic, MessageListener listener) {
        List<Subscriber> subscribers = SUBSCRIBERS.get(topic);
        if (subscribers != null) {
            subscribers.removeIf(s -> s.mListener == listener);
        }
    }

    public void publish(PubSubTopic topic, Object message) {
        publish(topic, message, new Bundle(), null);
    }

    @SuppressWarnings("unchecked")
    public void publish(PubSubTopic topic, Object message, Bundle metadata, MessageObservable observable) {
        LAST_MESSAGES.put(topic, message);
        int id = PUBLICATION_IDS.incrementAndGet();
        MessageObserver observer = observable != null ? observable.getObserver() : null;
        Handler publisher = Looper.myLooper() != null ? new Handler() : null;
        List<Subscriber> subscribers = SUBSCRIBERS.getOrDefault(topic, List.of());
        if (subscribers.isEmpty() && observer != null) {
            run(publisher, () -> observer.onError(id, new PublicationReport(NOT_DELIVERED)));
        }
        AtomicBoolean taken = new AtomicBoolean();
        for (Subscriber subscriber : subscribers) {
            run(subscriber.mHandler, () -> {
                if (observer != null && !taken.getAndSet(true)) {
                    run(publisher, () -> observer.onSuccess(id, new PublicationReport(null)));
                }
                subscriber.mListener.onMessage(topic, message, metadata);
            });
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(PubSubTopic topic) {
        return (T) LAST_MESSAGES.get(topic);
    }

    private static void run(Handler handler, Runnable runnable) {
        if (handler != null) {
            handler.postDelayed(runnable, 0);
        } else {
            runnable.run();
        }
    }

    private static final class Subscriber {
        final MessageListener mListener;
        final Handler mHandler;

        Subscriber(MessageListener listener, Handler handler) {
            mListener = listener;
            mHandler = handler;
        }
    }
}
