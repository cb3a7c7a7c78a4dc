// Stand-in for the platform's pub/sub channels (coreservices).
package coreservices.pubsub;

public enum Channel {
    VEHICLE_CHANNEL,
    MOD_SYSTEM_CHANNEL
}
