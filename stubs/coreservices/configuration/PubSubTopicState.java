// Stand-in for the platform's pub/sub topic state (coreservices).
package coreservices.configuration;

public interface PubSubTopicState {
    boolean isEnabled();

    boolean isConnected();
}
