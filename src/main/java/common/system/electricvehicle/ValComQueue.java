package common.system.electricvehicle;

import common.system.service.OnlineService;
import common.system.timers.DurationTimer;

import coreservices.pubsub.Channel;
import coreservices.pubsub.MessageListener;
import coreservices.pubsub.Messenger;
import coreservices.pubsub.PubSubId;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import mindroid.util.Log;

/**
 *
 * Implements a queue that represents the internal VAL communication. It is
 * guaranteed that only the events of one online service at a time are
 * processed, e.g. published to VAL. This class is especially used for Electric
 * Vehicles. All VAL messages for the Electric Vehicles should only be
 * published with <code>ValComQueue.INSTANCE</code>.
 * 
 *
 */
public final class ValComQueue {

	/**
	 * Holds one publish/response pair. The object publishes eventToPublish with its message, then
	 * waits for expectedEvent. The listener and customData are optional and may be null.
	 */
	public static class ValComMessageObject {

		private PubSubId eventToPublish;
		private Object message;
		private PubSubId expectedEvent;
		private ValComListener listener;
		private Object customData;

		public ValComMessageObject(PubSubId eventToPublish,
				PubSubId expectedEvent) {
			this(eventToPublish, null, expectedEvent, null, null);
		}
		
		public ValComMessageObject(PubSubId eventToPublish, Object message,
				PubSubId expectedEvent) {
			this(eventToPublish, message, expectedEvent, null, null);
		}

		public ValComMessageObject(PubSubId eventToPublish,Object message, 
				PubSubId expectedEvent, 
				ValComListener listener) {
			this(eventToPublish,  message, expectedEvent, listener, null);
		}

		public ValComMessageObject(PubSubId eventToPublish, Object message,
				PubSubId expectedEvent, ValComListener listener,
				Object customData) {
			this.eventToPublish = eventToPublish;
			this.message = message;
			this.expectedEvent = expectedEvent;
			this.listener = listener;
			this.customData = customData;
		}

		/**
		 * @return the eventToPublish
		 */
		public PubSubId getEventToPublish() {
			return eventToPublish;
		}

		/**
		 * @return the message
		 */
		public Object getMessage() {
			return message;
		}

		/**
		 * @return the expectedEvent
		 */
		public PubSubId getExpectedEvent() {
			return expectedEvent;
		}

		/**
		 * @return the listener
		 */
		public ValComListener getListener() {
			return listener;
		}

		/**
		 * @return the customData
		 */
		public Object getCustomData() {
			return customData;
		}

	}

	/**
	 * This is the single shared instance. The constructor is private, so there is only ever one
	 * queue, and all publishing has to go through it.
	 */
	public final static ValComQueue INSTANCE = new ValComQueue();

	private final static int READY = 1;
	private final static int WAITING = 2;

	private final static String LOG_TAG = "ValComQueue";

	private final EventQueue eventQueue = new EventQueue();
	/**
	 * While the state is WAITING, a response for nextEventId is pending. Any new publish calls are
	 * queued until that response arrives or the timer fires.
	 */
	private int state = READY;
	private PubSubId nextEventId;
	private EventQueueElement currentElement = null;

	private DurationTimer valResponseTimer;

	private ValComQueue() {
	}

	public void publish(OnlineService publisher,
			ValComMessageObject message) {
		publish(publisher, new ValComMessageObject[] { message }, false);
	}

	public void publish(OnlineService publisher,
			ValComMessageObject[] messages) {
		publish(publisher, messages, false);
	}

	/**
	 * Publishes events to VAL. Through this method is guaranteed that only the
	 * events of one online service can be published to VAL in the same time. 
	 * If the queue is busy, the messages are added to the internal queue and
	 * published later one after another.
	 * 
	 * @param publisher
	 *            The online service that wants to publish.
	 * @param messages
	 *            The message objects that will be published to VAL.
	 * @param atFront
	 *            a flag that indicates whether the <code>messages</code> should
	 *            be added as the first element in the queue.
	 */
	public synchronized void publish(OnlineService publisher,
			ValComMessageObject[] messages, boolean atFront) {
		// A null publisher or an empty message array is ignored without any message. Nothing is
		// queued and no state changes.
		if (null == publisher) {
			return;
		}

		if (null == messages || messages.length < 1) {
			return;
		}

		if (this.isReady()) {
			// The state is set to WAITING before publishing, so that a publish call that re-enters
			// from beforeSend is queued rather than sent at the same time.
			this.setState(WAITING);

			currentElement = new EventQueueElement(publisher, messages);
			publishToVal(currentElement.getPublisher(), currentElement.current());
			
		} else {

			String publishMessagesStr = "ValComQueue: add events of "
					+ publisher.getOnlineServiceName().name()
					+ " service to internal queue:\n";

			StringBuffer buffer = new StringBuffer(publishMessagesStr);
			for (int i = 0; i < messages.length; i++) {

				buffer.append("\t");
				buffer.append(messages[i].getEventToPublish());
				buffer.append("\n");
			}

			Log.d(LOG_TAG, buffer.toString());

			// The queued element gets its own removal timer, so it can expire before it ever
			// reaches the front of the queue.
			this.eventQueue.add(new EventQueueElement(publisher, messages),
					atFront);
		}
	}

	/**
	 * This method is not synchronized. It leaves currentElement and valResponseTimer as they are,
	 * so a pending timer can still fire after clear.
	 */
	public void clear() {
		this.nextEventId = null;
		this.eventQueue.clear();
		this.setState(READY);

	}

	private void handleValMessage(PubSubId id, Object payload) {
		Log.d(LOG_TAG, "handleMessage '" + id + "' from VAL, "
				+ "expected event is '" + nextEventId + "'");

		// Responses other than the one currently expected are ignored. This includes every
		// response that arrives once nextEventId has been reset to null.
		if (!id.equals(nextEventId)) {
			return;
		}

		// reset
		nextEventId = null;
		this.valResponseTimer.cancel();

		
		// inform listener
		if (null != currentElement && null != currentElement.current()
				.getListener()) {
			
			// When the listener returns false, the remaining messages of this element are dropped.
			// processNextEvent then moves on to the next queued element.
			if (!currentElement.current().getListener().onResponse(payload,
					currentElement.current().getCustomData())) {
				// we have to reset the current element
				currentElement = null;
			}
		}

		// continue with the next event
		processNextEvent();
	}

	/**
	 * This method advances within the current element first. Only when that element is used up, or
	 * has been dropped, does it take the next queued element.
	 */
	private void processNextEvent() {
		if (null != currentElement && currentElement.hasNext()) {
			publishToVal(currentElement.getPublisher(), currentElement.next());
		} else {
			this.processNextElement();
		}
	}

	/**
	 * The state is reset to READY before re-publishing, so that publish sends the dequeued element
	 * at once instead of queueing it again.
	 */
	private void processNextElement() {
		currentElement = null;
		nextEventId = null;
		this.setState(READY);

		EventQueueElement element = this.eventQueue.remove();
		if (null == element) {
			return;
		}

		Log.d(LOG_TAG, "Process next events of " + element.getPublisher() + " service.");
		// The dequeued messages are published as a new element, which means their iteration starts
		// again from the first message.
		publish(element.getPublisher(), element.getMessages(), false);
	}

	private MessageListener msgListener = new MessageListener() {

		@Override
		public void onMessage(Channel channel, PubSubId messageId, Object payload) {
			handleValMessage(messageId, payload);
		}
	};

	/**
	 * The subscription is made before publishing, so that a fast response cannot arrive before
	 * nextEventId is set.
	 */
	private void publishToVal(OnlineService publisher,
			final ValComMessageObject publishedMsg) {
		
		subscribeToEvent(publisher, publishedMsg.getExpectedEvent());

		final ValComListener listener = publishedMsg.getListener();
		if (null != listener) {
			listener.beforeSend(publishedMsg.getMessage(), publishedMsg.getCustomData());
		}
		
		Log.d(LOG_TAG, "publish '" + publishedMsg.getEventToPublish() + "' event to VAL.");
		new Messenger(publisher)
				.publish(Channel.VEHICLE_CHANNEL, publishedMsg.getEventToPublish(), publishedMsg.getMessage());

		// register timer
		valResponseTimer = new DurationTimer(
				publisher.getValResponseTimeout()) {

			@Override
			public void run() {
				Log.d(LOG_TAG, "Response timeout on '"
						+ publishedMsg.getExpectedEvent() + "' event");

				if (null != listener) {
					listener.onTimeout(publishedMsg.getCustomData());
				}
				
				processNextElement();
			}
			
		};
	}

	private boolean isReady() {
		return READY == state;
	}

	private void setState(int newState) {
		this.state = newState;
	}

	private void subscribeToEvent(OnlineService publisher, PubSubId expectedEvent) {
		new Messenger(publisher).subscribe(Channel.VEHICLE_CHANNEL,
				expectedEvent, msgListener);

		nextEventId = expectedEvent;
	}

	/**
	 * Enqueue an event and a publisher. Elements are always taken from the
	 * front of the queue; they can be added either at the end (FIFO) or at the
	 * front.
	 */
	private static class EventQueue {

		/**
		 * This is a raw list of EventQueueElement. Elements are always taken from the front.
		 */
		private final LinkedList queue = new LinkedList();

		public boolean isEmpty() {
			return queue.isEmpty();
		}

		/**
		 * Add an event and its publisher instance into the internal queue. This
		 * element will be removed after a timeout.
		 * 
		 * @param element
		 * @param atFront
		 *            indicates whether this element should be added at the begin
		 *            of the sequence.
		 */
		public void add(final EventQueueElement element, boolean atFront) {
			// add element to internal queue depending on the given flag
			if (atFront) {
				this.queue.addFirst(element);
			} else {
				this.queue.add(element);
			}
			
			// add timer that removes element on timeout from internal queue
			element.setRemoverOnTimeout(new DurationTimer(
					element.getPublisher().getValResponseTimeout()) {

				@Override
				public void run() {
					Log.d(LOG_TAG, "Remove element  '"
							+ element.getPublisher().getOnlineServiceName()
									.name() + "' on timeout from internal queue.");
					EventQueue.this.queue.remove(element);

				}
			});

		}

		/**
		 * Returns null when the queue is empty. It also cancels the element's removal timer,
		 * because the element is now being processed rather than waiting.
		 */
		public EventQueueElement remove() {
			EventQueueElement elem = null;

			if (this.queue.isEmpty()) {
				Log.d(LOG_TAG, "remove(): The queue is empty! Return null!");
				Log.d(LOG_TAG ,"remove(): Thread: " + Thread.currentThread().getId());
				Log.d(LOG_TAG ,"remove(): Hash: " + this.hashCode());
				return null;
			}

			try {
				elem = (EventQueueElement) this.queue.removeFirst();
			} catch (NoSuchElementException e) {
				Log.d(LOG_TAG, "Exception in remove(): " + e.getMessage());
			}

			// Remove the Timer
			if (null != elem) {
				elem.getRemoverOnTimeout().cancel();
			}

			return elem;
		}

		/**
		 * The removal timers are cancelled before clearing, so that no timer later tries to remove
		 * an element that is already gone.
		 */
		public void clear() {

			Iterator qIterator = this.queue.iterator();

			while (qIterator.hasNext()) {
				EventQueueElement ele = (EventQueueElement) qIterator.next();
				ele.getRemoverOnTimeout().cancel();
			}

			this.queue.clear();
		}
	}

	/**
	 * This element is one publisher's message batch. The iterator walks the array in order, and
	 * currentMessage is the message that is waiting for its response.
	 */
	private static class EventQueueElement {

		private DurationTimer removerOnTimeout;

		private final OnlineService publisher;

		/**
		 * List of messages to be sent to VAL
		 */
		private ValComMessageObject[] messages;

		private Iterator it;

		private ValComMessageObject currentMessage;

		public EventQueueElement(OnlineService publisher,
				ValComMessageObject[] messages) {
			this.messages = messages;
			this.publisher = publisher;

			// When the array is empty, currentMessage stays null. publish rejects empty arrays, so
			// this case does not occur through that path.
			it = Arrays.asList(messages).iterator();
			if (it.hasNext()) {
				currentMessage = (ValComMessageObject) it.next();
			}
		}

		
		/**
		 * @return the messages to be sent to VAL
		 */
		public ValComMessageObject[] getMessages() {
			return messages;
		}
		
		/**
		 * @return the removerOnTimeout
		 */
		public DurationTimer getRemoverOnTimeout() {
			return removerOnTimeout;
		}

		/**
		 * @param removerOnTimeout
		 *            the removerOnTimeout to set
		 */
		public void setRemoverOnTimeout(DurationTimer removerOnTimeout) {
			this.removerOnTimeout = removerOnTimeout;
		}

		public OnlineService getPublisher() {
			return this.publisher;
		}

		public boolean hasNext() {
			return it.hasNext();
		}

		public ValComMessageObject next() {

			// When the iterator is exhausted, currentMessage becomes null instead of an exception
			// being thrown.
			currentMessage = it.hasNext() ? (ValComMessageObject) it.next()
					: null;

			return currentMessage;
		}

		public ValComMessageObject current() {
			return currentMessage;
		}
	}


	/**
	 * Every callback has a default that does nothing. onResponse returns true by default, which
	 * means the batch continues.
	 */
	public static abstract class ValComListener {
		
		public ValComListener() {
		}

		/**
		 * Called when the expected response event of a published message is
		 * received. If this method returns false, the remaining messages of the
		 * current <code>EventQueueElement</code> are dropped and the queue
		 * continues with the next element.
		 * @param message the payload of the response event
		 * @param customData the custom data of the published message
		 * @return whether the remaining messages should still be published
		 */
		public boolean onResponse(Object message, Object customData) {
			return true;
		}
		
		public void beforeSend(Object message, Object customData) {
		}

		public void onTimeout(Object customData) {
		}
	}
}
