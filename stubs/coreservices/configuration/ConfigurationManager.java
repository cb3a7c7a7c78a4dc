// Stand-in for the platform's ConfigurationManager (coreservices): keeps each service's subscription for
// the whole process and tells the service's listeners when the host changes it. It stands in for the
// licence source, so every Subscription it gives or announces refuses the licence check.
package coreservices.configuration;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mindroid.content.Context;

public class ConfigurationManager {
    private static final Map<OnlineServiceId, Subscription> SUBSCRIPTIONS = new ConcurrentHashMap<>();
    private static final Map<OnlineServiceId, List<SubscriptionListener>> LISTENERS = new ConcurrentHashMap<>();

    public ConfigurationManager(Context context) {
    }

    public Subscription getSubscription(OnlineServiceId onlineServiceId) {
        return SUBSCRIPTIONS.computeIfAbsent(onlineServiceId, id -> new Subscription(false));
    }

    public void addSubscriptionListener(OnlineServiceId onlineServiceId, SubscriptionListener listener) {
        LISTENERS.computeIfAbsent(onlineServiceId, id -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /**
     * Host side: sets whether the service's subscription is enabled and tells its listeners.
     */
    public void setSubscriptionEnabled(OnlineServiceId onlineServiceId, boolean enabled) {
        Subscription subscription = new Subscription(enabled);
        SUBSCRIPTIONS.put(onlineServiceId, subscription);
        for (SubscriptionListener listener : LISTENERS.getOrDefault(onlineServiceId, List.of())) {
            listener.onSubscriptionChanged(onlineServiceId, subscription);
        }
    }
}
