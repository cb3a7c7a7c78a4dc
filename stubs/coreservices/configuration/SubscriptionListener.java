// Stand-in for the platform's subscription listener (coreservices).
package coreservices.configuration;

public interface SubscriptionListener {
    void onSubscriptionChanged(OnlineServiceId onlineServiceId, Subscription subscription);
}
