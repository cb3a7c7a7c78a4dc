// Stand-in for the platform's Messenger (coreservices): one pub/sub bus for the whole process. Each
// subscriber gets a message on the Looper of the thread that subscribed, directly where that thread has
// none; each channel and id keeps its last value for get. A listener is subscribed to a channel and id
// once: subscribing it there again keeps the one subscription it has.
package coreservices.pubsub;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mindroid.content.Context;
import mindroid.os.Bundle;
import mindroid.os.Handler;
import mindroid.os.Looper;

public class Messenger {
    private static final Map<String, List<Subscriber>> SUBSCRIBERS = new ConcurrentHashMap<>();
    private static final Map<String, Object> LAST_VALUES = new ConcurrentHashMap<>();

    public Messenger(Context context) {
    }

    public void subscribe(Channel channel, PubSubId id, MessageListener listener) {
        Handler handler = Looper.myLooper() != null ? new Handler() : null;
        List<Subscriber> subscribers = SUBSCRIBERS.computeIfAbsent(key(channel, id), k -> new CopyOnWriteArrayList<>());
        if (subscribers.stream().noneMatch(s -> s.mListener == listener)) {
            subscribers.add(new Subscriber(listener, handler));
        }
    }

    public void unsubscribe(Channel channel, PubSubId id, MessageListener listener) {
        List<Subscriber> subscribers = SUBSCRIBERS.get(key(channel, id));
        if (subscribers != null) {
            subscribers.removeIf(s -> s.mListener == listener);
        }
    }

    public void publish(Channel channel, PubSubId id, Object message) {
        publish(channel, id, message, null, null);
    }

    public void publish(Channel channel, PubSubId id, Object message, Bundle metadata) {
        publish(channel, id, message, metadata, null);
    }

    public void publish(Channel channel, PubSubId id, Object message, MessageObservable observable) {
        publish(channel, id, message, null, observable);
    }

    public void publish(Channel channel, PubSubId id, Object message, Bundle metadata,
                        MessageObservable observable) {
        String key = key(channel, id);
        if (message != null) {
            LAST_VALUES.put(key, message);
        } else {
            LAST_VALUES.remove(key);
        }
        for (Subscriber subscriber : SUBSCRIBERS.getOrDefault(key, List.of())) {
            Runnable delivery = () -> {
                subscriber.mListener.onMessage(channel, id, message);
                if (observable != null) {
                    observable.onDelivered(channel, id);
                }
            };
            if (subscriber.mHandler != null) {
                subscriber.mHandler.postDelayed(delivery, 0);
            } else {
                delivery.run();
            }
        }
    }

    public Object get(Channel channel, PubSubId id) {
        return LAST_VALUES.get(key(channel, id));
    }

    private static String key(Channel channel, PubSubId id) {
        return channel + "/" + id;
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
