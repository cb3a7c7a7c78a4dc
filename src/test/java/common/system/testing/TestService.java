/*
 * Online service used in tests. It subscribes in init to the vehicle events it is given and
 * records, as strings, each message it handles and each change in its subscription's active state.
 */
package common.system.testing;

import common.system.models.OnlineServiceName;
import common.system.service.OnlineServiceJobSync;

import coreservices.configuration.OnlineServiceId;
import coreservices.pubsub.Channel;
import coreservices.pubsub.PubSubId;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An online service that subscribes to the given vehicle events in init and records what it handles.
 */
public class TestService extends OnlineServiceJobSync {
    public final List<String> handled = new CopyOnWriteArrayList<>();
    private final PubSubId[] mEvents;

    public TestService(String id, PubSubId... events) {
        // The nanoTime suffix gives each instance its own id, so it does not share entries in the
        // stub configuration maps, which are shared by the process.
        super(OnlineServiceName.RBC_OBJ, new OnlineServiceId(id + "-" + System.nanoTime()));
        mEvents = events;
    }

    @Override
    protected void init() {
        subscribeToEvents(Channel.VEHICLE_CHANNEL, mEvents);
    }

    @Override
    protected void handleMessage(Channel channel, PubSubId id, Object message) {
        handled.add(id + "=" + message);
    }

    @Override
    protected void onSubscriptionActiveStateChange() {
        // Records the state after the change, for example "subscription active false".
        handled.add("subscription active " + isSubscriptionActive());
    }
}
