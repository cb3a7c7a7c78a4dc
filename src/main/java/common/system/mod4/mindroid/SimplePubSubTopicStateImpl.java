/*
 * Holds a fixed enabled and connected pair for a pub-sub topic. The values are set once in a
 * constructor and never change afterwards.
 */
package common.system.mod4.mindroid;

import coreservices.configuration.PubSubTopicState;

public class SimplePubSubTopicStateImpl implements PubSubTopicState {

    private boolean mIsEnabled;
    private boolean mIsConnected;

    public SimplePubSubTopicStateImpl(boolean isEnabled, boolean isConnected) {
        mIsConnected = isConnected;
        mIsEnabled = isEnabled;
    }

    /**
     * A single flag sets both values, so true means enabled and connected, and false means
     * neither.
     */
    public SimplePubSubTopicStateImpl(boolean pubSubTopicState) {
        mIsEnabled = pubSubTopicState;
        mIsConnected = pubSubTopicState;
    }

    @Override
    public boolean isEnabled() {
        return mIsEnabled;
    }

    @Override
    public boolean isConnected() {
        return mIsConnected;
    }

}
