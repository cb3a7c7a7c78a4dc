package common.system.service;

import common.system.diagnosis.IPreferencesConstants;
import common.system.logging.DiagnosticLog;
import common.system.logging.OCULogger;
import common.system.mod4.mindroid.SharedPreferencesMode;
import common.system.models.OnlineServiceName;
import common.system.util.CalendarUtil;

import coreservices.configuration.ConfigurationManager;
import coreservices.configuration.OnlineServiceId;
import coreservices.configuration.Subscription;
import coreservices.configuration.SubscriptionListener;
import coreservices.diagnostics.DiagnosticManager;
import coreservices.pubsub.Channel;
import coreservices.pubsub.MessageListener;
import coreservices.pubsub.MessageObservable;
import coreservices.pubsub.Messenger;
import coreservices.pubsub.PubSubId;
import coreservices.time.Clock;

import domain.vehicle.v1.models.DateTime;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import mindroid.app.Service;
import mindroid.content.Intent;
import mindroid.content.SharedPreferences;
import mindroid.os.Bundle;
import mindroid.os.IBinder;

/**
 * Base class for online services. This class extends a {@link Service}. Job
 * event messages are queued and processed sequentially.
 */
public abstract class OnlineService extends Service {
    /**
     * Name of this online service.
     */
    private final OnlineServiceName mOnlineServiceName;

    /**
     * Attribute to hold {@link OnlineServiceId} of the service/component. This
     * attribute is final in order to guarantee that it is set on construction.
     */
    private final OnlineServiceId mOnlineServiceId;

    /**
     * Holds a reference to the logger to be used across the entire service
     */
    private OCULogger mLogger = null;

    /**
     * Version of this OnlineService
     */
    public static final String ONLINE_SERVICE_VERSION = "X316";

    /**
     * suffix for Online Services internal timeout events
     */
    protected static final String TIMEOUT_EVENT_SUFFIX = ".Timeout";

    /**
     * A {@link MessageListener} is needed for the current online service to
     * listen to incoming messages from the {@link Messenger}
     */
    protected MessageListener msgListener = new MessageListener() {
        @Override
        public void onMessage(Channel aChannel, PubSubId anId, Object anObject) {
            handleMessage(aChannel, anId, anObject);
        }
    };

    /**
     * Default timeout for communication with the Validation (VAL) component.
     */
    public static final long DEFAULT_VAL_RESPONSE_TIMEOUT = 5000;

    /**
     * Timeout time for communication with the Validation component.
     */
    protected long valResponseTimeout = DEFAULT_VAL_RESPONSE_TIMEOUT;

    /**
     * Job event queue.
     */
    protected final LinkedList jobEventQueue = new LinkedList();

    /**
     * Maps each Channel to the Set of PubSubIds subscribed on it through this service, so
     * onDestroy can undo exactly those subscriptions.
     */
    private final Map channelsToListenedEventIdSets = new HashMap();

    private ConfigurationManager mConfigurationManager;

    private Subscription mSubscription;

    /**
     * Reacts only to changes for this service's own id and calls the hook only when the enabled or
     * license-valid flags differ from the stored subscription.
     */
    private final SubscriptionListener mSubscriptionListener = new SubscriptionListener() {
        @Override
        public void onSubscriptionChanged(final OnlineServiceId onlineService,
                final Subscription subscription) {
            if (onlineService.equals(getOnlineServiceId())) {
                boolean isStateChanged = false;
                // A null stored subscription counts as a change, so the first notification after a
                // null getSubscription result always triggers onSubscriptionActiveStateChange.
                if (OnlineService.this.mSubscription == null
                        || OnlineService.this.mSubscription.isEnabled() != subscription
                                .isEnabled() // NOSONAR
                        || OnlineService.this.mSubscription.isLicenseValid() != subscription
                                .isLicenseValid()) { // NOSONAR
                    isStateChanged = true;
                }

                // Stored before the hook runs so that isSubscriptionActive inside
                // onSubscriptionActiveStateChange already sees the new values.
                OnlineService.this.mSubscription = subscription;

                if (isStateChanged) {
                    onSubscriptionActiveStateChange();
                }
            }
        }
    };

    /**
     * This method must be implemented by the base online services if they have
     * to watch for subscription active state changes.
     */
    protected abstract void onSubscriptionActiveStateChange();

    /**
     * Constructor.
     *
     * @param onlineServiceName
     *            The {@link OnlineServiceName} of this OnlineService
     * @param onlineServiceId
     *            The {@link OnlineServiceId} of this OnlineService
     */
    public OnlineService(final OnlineServiceName onlineServiceName,
            final OnlineServiceId onlineServiceId) {
        this.mOnlineServiceName = onlineServiceName;
        this.mOnlineServiceId = onlineServiceId;
    }

    /**
     * Processes the next queued job event, if any.
     */
    public void processNextJob() {
        // Does nothing on an empty queue; each call handles at most one queued event, in arrival
        // order.
        if (!this.jobEventQueue.isEmpty()) {
            final MessageObject msgObj = (MessageObject) this.jobEventQueue
                    .removeFirst();
            handleMessage(msgObj.getChannel(), msgObj.getId(), msgObj
                    .getMessage());
        }
    }

    /**
     * To add job event to queue.
     *
     * @param msgObject
     *            The job event object to be added to the queue.
     */
    public void addJobEventToQueue(final MessageObject msgObject) {
        this.jobEventQueue.add(msgObject);
    }

    /**
     * Set the validation response timeout for lifecycle job events.
     *
     * @param valResponseTimeout
     *            The timeout time in millis
     */
    public void setValResponseTimeout(final long valResponseTimeout) {
        this.valResponseTimeout = valResponseTimeout;
    }

    /**
     * Initialization method. Will be called once during service initialization.
     */
    protected abstract void init();

    /**
     * Event handling method.
     *
     * @param channel
     *            The channel on which the message was sent
     * @param id
     *            The PubSubId of the message
     * @param message
     *            The message object
     */
    protected abstract void handleMessage(Channel channel, PubSubId id,
            Object message);

    /**
     * Return the communication interface object for <i>onBind</i> method.
     * <i>Returns always null by default.</i>
     */
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /**
     * Getter for the timeout time for communication with the Validation (VAL)
     * component.
     *
     * @return The timeout time in millis
     */
    public long getValResponseTimeout() {
        return this.valResponseTimeout;
    }

    /**
     * Creates and stores an empty set on first use, so the returned set is always present in the
     * map and changes to it are kept.
     */
    private Set getListenedEventIdSetForChannel(final Channel channel) {
        Set eventIdSet = (Set) this.channelsToListenedEventIdSets.get(channel);

        if (eventIdSet == null) {
            eventIdSet = new HashSet();
            this.channelsToListenedEventIdSets.put(channel, eventIdSet);
        }

        return eventIdSet;
    }

    /**
     * Subscribe to the list of events denoted by the specified ids.
     *
     * @param channel
     *            The channel on which the messages will be subscribed to
     * @param eventIds
     *            The PubSubId list of the messages which must be subscribed to
     */
    protected void subscribeToEvents(final Channel channel,
            final PubSubId[] eventIds) {
        final Messenger messenger = new Messenger(this);

        // Each id is subscribed with the same listener; ids already in the tracking set are
        // subscribed again but recorded once, since the set ignores duplicates.
        for (int i = 0; i < eventIds.length; i++) {
            messenger.subscribe(channel, eventIds[i], this.msgListener);
        }

        // Recorded after subscribing, so an exception from subscribe leaves the remaining ids
        // untracked and onDestroy will not unsubscribe them.
        getListenedEventIdSetForChannel(channel)
                .addAll(Arrays.asList(eventIds));
    }

    /**
     * Subscribe to an event.
     *
     * @param channel
     *            The {@link Channel} the message should be sent on
     * @param eventId
     *            The {@link PubSubId} of the message which should be sent
     */
    protected void subscribeToEvent(final Channel channel,
            final PubSubId eventId) {
        final Messenger messenger = new Messenger(this);
        messenger.subscribe(channel, eventId, this.msgListener);
        getListenedEventIdSetForChannel(channel).add(eventId);
    }

    /**
     * Unsubscribe from an event.
     *
     * @param channel
     *            The {@link Channel} the message should be unsubscribed on
     * @param eventId
     *            The {@link PubSubId} of the message which should be
     *            unsubscribed from
     */
    protected void unsubscribeToEvent(final Channel channel,
            final PubSubId eventId) {
        final Set eventIdSet = (Set) this.channelsToListenedEventIdSets
                .get(channel);
        final Messenger messenger = new Messenger(this);

        // Only ids recorded by subscribeToEvent(s) are unsubscribed; an unknown channel or id is
        // ignored without touching the Messenger.
        if (eventIdSet != null && eventIdSet.contains(eventId)) {
            messenger.unsubscribe(channel, eventId, this.msgListener);
            eventIdSet.remove(eventId);
        }
    }

    /**
     * Unsubscribes every tracked id and removes each channel entry through the iterator, which is
     * the only way to remove during this loop without a ConcurrentModificationException.
     */
    private void unsubscribeFromListenedEvents() {
        final Iterator entryIterator = this.channelsToListenedEventIdSets
                .entrySet().iterator();

        while (entryIterator.hasNext()) {
            final Map.Entry entry = (Map.Entry) entryIterator.next();
            final Channel channel = (Channel) entry.getKey();
            final Set eventIdSet = (Set) entry.getValue();
            // Copied to an array first so unsubscribe callbacks cannot alter the set while it is
            // being walked.
            final PubSubId[] eventIds = (PubSubId[]) eventIdSet
                    .toArray(new PubSubId[0]);
            final Messenger messenger = new Messenger(this);

            for (int i = 0; i < eventIds.length; i++) {
                messenger.unsubscribe(channel, eventIds[i], this.msgListener);
            }

            entryIterator.remove();
        }
    }

    /**
     * Inform the Application Framework that something has changed in the IHU
     * world. The Oculus Service which subscribed to those modifications will be
     * notified.
     *
     * @param channel
     *            The {@link Channel} the message should be published on
     * @param eventId
     *            The {@link PubSubId} representing the kind of event that has
     *            occurred
     */
    public void publish(final Channel channel, final PubSubId eventId) {
        publish(channel, eventId, null);
    }

    /**
     * Has the same effect as
     * {@link #publish(Channel aChannel, PubSubId anId)} except that it also
     * carries some data with the notification.
     *
     * @param channel
     *            The {@link Channel} the message should be published on
     * @param eventId
     *            The {@link PubSubId} representing the kind of event that has
     *            occurred
     * @param message
     *            A custom object holding some data which should be sent with
     *            this message
     */
    public void publish(final Channel channel, final PubSubId eventId,
            final Object message) {
        final Messenger messenger = new Messenger(this);
        messenger.publish(channel, eventId, message);
    }

    /**
     * Has the same effect as
     * {@link #publish(Channel aChannel, PubSubId anId)} except that it also
     * carries metadata with the notification.
     *
     * @param channel
     *            The {@link Channel} the message should be published on
     * @param eventId
     *            The {@link PubSubId} representing the kind of event that has
     *            occurred
     * @param message
     *            A custom object holding some data which should be sent with
     *            this message
     * @param metadata
     *            A bundle containing metadata such as message priority
     */
    public void publish(final Channel channel, final PubSubId eventId,
            final Object message, final Bundle metadata) {
        final Messenger messenger = new Messenger(this);
        messenger.publish(channel, eventId, message, metadata);
    }

    /**
     * Has the same effect as
     * {@link #publish(Channel aChannel, PubSubId anId, Object aMessage)} except
     * that you get notified when this message has been processed by the
     * recipient.
     *
     * @param channel
     *            The {@link Channel} the message should be published on
     * @param eventId
     *            The {@link PubSubId} representing the kind of event that has
     *            occurred
     * @param message
     *            A custom object holding some data which should be sent with
     *            this message
     * @param observer
     *            The callback and analysis class which will be called back upon
     *            message reception by recipient
     */
    public void publish(final Channel channel, final PubSubId eventId,
            final Object message, final MessageObservable observer) {
        final Messenger messenger = new Messenger(this);
        messenger.publish(channel, eventId, message, observer);
    }

    /**
     * Has the same effect as
     * {@link #publish(Channel aChannel, PubSubId anId, Object aMessage, MessageObservable anObserver)}
     * except that it also carries metadata with the notification.
     *
     * @param channel
     *            The {@link Channel} the message should be published on
     * @param eventId
     *            The {@link PubSubId} representing the kind of event that has
     *            occurred
     * @param message
     *            A custom object holding some data which should be sent with
     *            this message
     * @param metadata
     *            A bundle containing metadata such as message priority
     * @param observer
     *            The callback and analysis class which will be called back upon
     *            message reception by recipient
     */
    public void publish(final Channel channel, final PubSubId eventId,
            final Object message, final Bundle metadata,
            final MessageObservable observer) {
        final Messenger messenger = new Messenger(this);
        messenger.publish(channel, eventId, message, metadata, observer);
    }

    /**
     * {@inheritDoc}
     *
     * Incoming intents are ignored.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags,
            final int startId) {
        return 0;
    }

    @Override
    public void onCreate() {
        // The listener is registered before the current subscription is read, so a change arriving
        // in between is not lost; it may just be reported once more.
        this.mConfigurationManager = new ConfigurationManager(this);
        this.mConfigurationManager.addSubscriptionListener(
                getOnlineServiceId(), this.mSubscriptionListener);
        this.mSubscription = this.mConfigurationManager
                .getSubscription(getOnlineServiceId());

        // init runs after the subscription is loaded, so subclasses can call isSubscriptionActive
        // from init.
        init();
        OCULogger.getLogger(getOnlineServiceName()).debug("Service started, version " + ONLINE_SERVICE_VERSION);
    }

    @Override
    public void onDestroy() {
        // Only the pub/sub subscriptions are undone here; the subscription listener added in
        // onCreate stays registered.
        unsubscribeFromListenedEvents();
    }

    /**
     * Try to fetch a given message from the cache. If the message is not in the
     * cache, null will be returned.
     *
     * @param requestedPubSubId
     *            The {@link PubSubId} of the requested message
     * @return The requested message or null, if not in cache
     */
    public Object getFromCache(final PubSubId requestedPubSubId) {
        final Messenger messenger = new Messenger(this);
        // Always reads from VEHICLE_CHANNEL regardless of where the id was published.
        return messenger.get(Channel.VEHICLE_CHANNEL, requestedPubSubId);
    }

    private Subscription getSubscription() {
        return this.mSubscription;
    }

    /**
     * This method can be used to determine if this component should be active
     * according to subscriptions.
     *
     * @return true if subscription is active
     */
    protected boolean isSubscriptionActive() {
        // Active only when a subscription exists and is both enabled and license-valid; null means
        // inactive.
        if (getSubscription() != null && getSubscription().isEnabled()
                && getSubscription().isLicenseValid()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Logs a message received from the pub/sub bus.
     * @param channel The channel of the message
     * @param id The {@link PubSubId}
     * @param value The value or an <em>null</em> in case no value set at the pub/sub bus
     */
    protected void logHandledMessage(final Channel channel,
                                     final PubSubId id,
                                     final Object value) {
        // these messages are not logged
        if (PubSubId.Vehicle.INSTRUMENTAL_CLUSTER_TIME.equals(id)
                || PubSubId.Vehicle.GNSS_TIME.equals(id)
                || PubSubId.Vehicle.TIME.equals(id)
                || PubSubId.Vehicle.LOCATION.equals(id)) {
            return;
        }

        final String dataClass = (value == null) ? "null" : value.getClass().getName();

        getOCULogger().debug("Received message: '" + channel + "', id is '" + id + "', object is '" + dataClass + "'");
    }

    public ConfigurationManager getConfigurationManager() {
        return this.mConfigurationManager;
    }

    public void logToVal(DiagnosticLog diagLog) {
        getOCULogger().e2eLog(diagLog);
    }

    /**
     * Removes the head only if it equals id; a matching element further back is left in place. A
     * null id throws on equals.
     */
    protected void removeFirst(final LinkedList queue, final PubSubId id) {
        if (queue.isEmpty()) {
            return;
        }
        if (id.equals(queue.getFirst())) {
            queue.removeFirst();
        }
    }

    /**
     * Removes only the first matching element, even when the queue holds id more than once.
     */
    protected void removeFirstOccurrence(final LinkedList queue,
            final PubSubId id) {
        if (queue.isEmpty()) {
            return;
        }

        if (queue.contains(id)) {
            queue.remove(id);
        }
    }

    /**
     * Writes the given state code for this OnlineService to diagnostics.
     * A code of 0 is written as success state, any other as failure state.
     *
     * @param stateCode Result code to be sent to diagnostics
     */
    public void sendStatusToDiagnostics(int stateCode) {
        // Both timestamps are passed to diagnostics: the real-time clock and the instrument
        // cluster time, which falls back to 0.
        long realTime = Clock.getRealtimeClock().getTime();
        long diagnosticTime = getDiagnosticTime();

        DiagnosticManager diagnosticManager = new DiagnosticManager();
        if (stateCode == 0){
            getOCULogger().debug("Sending Success state to diagnostics : " + stateCode);
            diagnosticManager.writeServiceSuccessState(getOnlineServiceId().toString(), stateCode, diagnosticTime, realTime);
        } else {
            getOCULogger().debug("Sending Failure state to diagnostics : " + stateCode);
            diagnosticManager.writeServiceFailureState(getOnlineServiceId().toString(), stateCode, diagnosticTime, realTime);
        }
    }

    /**
     * Returns 0 when the cluster time is missing from the cache or converts to negative millis, so
     * diagnostics always gets a non-negative value.
     */
    private long getDiagnosticTime() {
        long diagInstruTime = 0;
        DateTime instrumentTime = (DateTime) getFromCache(PubSubId.Vehicle.INSTRUMENTAL_CLUSTER_TIME);
        if (instrumentTime != null) {
            Calendar diagCalendar = CalendarUtil.getCalendarFromDateTime(instrumentTime);
            diagInstruTime = diagCalendar.getTimeInMillis();
            if (diagInstruTime <  0) {
                getOCULogger().debug("Invalid Instrument time: millis=" + diagInstruTime
                        + ", date=" + instrumentTime.getYear() + "-"
                        + instrumentTime.getMonth() + "-" + instrumentTime.getDay()
                        + " " + instrumentTime.getHour() + ":" + instrumentTime.getMinute()
                        + ":" + instrumentTime.getSecond());
                diagInstruTime = 0;
            }
        } else {
            getOCULogger().debug("No valid Instrument Cluster Time");
        }
        return diagInstruTime;
    }

    public OnlineServiceName getOnlineServiceName() {
        return mOnlineServiceName;
    }

    public OnlineServiceId getOnlineServiceId() {
        return mOnlineServiceId;
    }

    /**
     * Returns the logger for the current context.
     *
     * @return A initialized logger
     */
    protected OCULogger getOCULogger() {
        // Created lazily because getBaseContext is not available while the constructor runs; the
        // level is read from preferences once and later preference changes are not picked up.
        if (mLogger == null) {
            mLogger = OCULogger.getLogger(getOnlineServiceName());

            final SharedPreferences sharedPreferences = getBaseContext()
                    .getSharedPreferences(
                            IPreferencesConstants.CSM_CONFIGURATION_STORE_NAME,
                            SharedPreferencesMode.MODE_PRIVATE.getMindroidValue());

            mLogger.setLoggingLevelFromPreferences(sharedPreferences);
        }

        return mLogger;
    }
}
