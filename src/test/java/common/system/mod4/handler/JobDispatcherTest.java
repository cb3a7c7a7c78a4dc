/*
 * Tests JobBufferingDispatcher. The module starts a job for each message on the jobs topic and
 * ends it when a "done" message or its timeout arrives. Jobs-topic messages that arrive while a
 * job runs are held until the buffer is flushed. TestJobData tracks the current job and issues the
 * timeout id that a timeout must match. The module is built on the looper thread, and broker
 * deliveries pass through the listener it subscribes.
 */
package common.system.mod4.handler;

import static common.system.testing.LooperThread.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.system.mod4.mindroid.HandlerSelfSender;
import common.system.mod4.mindroid.SimplePubSubTopicStateImpl;
import common.system.testing.DispatchingHandler;
import common.system.testing.LooperThread;
import common.system.testing.TestJobData;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import mindroid.os.Bundle;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pubsub.MessageObservable;
import pubsub.MessageObserver;
import pubsub.PubSubTopic;
import pubsub.PublicationReport;
import pubsub.broker.MessageBroker;

class JobDispatcherTest {
    /**
     * Fresh topic names per instance keep deliveries from other tests apart.
     */
    private final PubSubTopic mJobs = new PubSubTopic("jobs-" + System.nanoTime());
    private final PubSubTopic mDone = new PubSubTopic("done-" + System.nanoTime());
    private final MessageBroker mBroker = new MessageBroker();
    private final LooperThread mLooper = new LooperThread();
    /**
     * Built through call so that its DispatchingHandler attaches to the looper thread.
     */
    private final Module mModule = mLooper.call(Module::new);

    /**
     * Carries the id from assignCurrentJob, which the dispatcher compares with the current job's
     * id.
     */
    static final class JobTimeout implements Timeout {
        final CloudJobData.TimeoutId mId;

        JobTimeout(CloudJobData.TimeoutId id) {
            mId = id;
        }

        @Override
        public CloudJobData.TimeoutId getTimeoutId() {
            return mId;
        }
    }

    /** Starts a job per message on the jobs topic, with a timeout when the message asks for one. */
    class Module extends JobBufferingDispatcher<TestJobData> {
        final List<String> seen = new CopyOnWriteArrayList<>();

        Module() {
            this(new DispatchingHandler());
        }

        /**
         * The handler must exist before super can take the self sender. The module is handed to
         * the handler afterwards, since this cannot be passed before super returns.
         */
        private Module(DispatchingHandler handler) {
            this(handler, new HandlerSelfSender(handler));
        }

        private Module(DispatchingHandler handler, HandlerSelfSender selfSender) {
            // Only the jobs topic is buffered; "done" messages are delivered even while a job
            // runs.
            super(selfSender, Set.of(mJobs));
            handler.setDispatcher(this);
            setInitializationHandler(TestJobData::new);
            setTopicHandler(mJobs, (job, metadata, state) -> {
                seen.add("job " + job);
                // A new id per job, so a timeout left from an earlier job no longer matches.
                CloudJobData.TimeoutId id = state.assignCurrentJob(job);
                if ("timed".equals(metadata.getString("timeout"))) {
                    // Only a message whose "timeout" metadata is "timed" gets a timeout, 50 ms
                    // later.
                    selfSender.sendDelayed(new JobTimeout(id), Duration.ofMillis(50));
                }
            });
            setTopicHandler(mDone, (content, metadata, state) -> {
                seen.add("done " + content + " from " + metadata.getString("from"));
                // Clears the current job, after which held jobs can go ahead.
                state.finishJob();
            });
            // get() is safe here only because the dispatcher calls this handler for a timeout of
            // the current job; the test below shows the job is ended afterwards.
            setTimeoutHandler(JobTimeout.class, (timeout, state) -> seen.add("timeout of " + state.currentJob().get()));
            setPubSubTopicStateHandler((states, metadata, state) -> seen.add("states " + ((Map<?, ?>) states).keySet()));
            mBroker.subscribe(mJobs, getTopicListener());
            mBroker.subscribe(mDone, getTopicListener());
            // Runs inside the constructor, so on the looper thread and before any test publishes.
            initialize();
        }

        void flush() throws Exception {
            // The inherited flusher sends held messages through the dispatcher again.
            jobBufferFlusher.apply();
        }
    }

    @AfterEach
    void tearDown() throws Exception {
        mLooper.close();
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    private void publishJob(String job, String timeout) {
        mBroker.publish(mJobs, job, bundle("timeout", timeout), null);
    }

    @Test
    void topicMessagesAndTopicStatesReachTheirHandlers() {
        mBroker.publish(mDone, "report", bundle("from", "backend"), null);
        // Calls the state listener on the looper thread, as a real state change would arrive.
        mLooper.run(() -> mModule.getTopicStateListener().onStateChanged(Map.of(mDone, new SimplePubSubTopicStateImpl(true))));
        await(() -> mModule.seen.size() == 2);

        assertEquals(List.of("done report from backend", "states [" + mDone + "]"), mModule.seen);
    }

    @Test
    void removingAllTopicsUnsubscribesFromTheBroker() {
        AtomicInteger errors = new AtomicInteger();
        // After this nothing is subscribed to the "done" topic, so the publish below has no
        // receiver.
        mLooper.run(() -> mModule.removeAllSubscribedTopics(mBroker));

        mBroker.publish(mDone, "report", new Bundle(), new MessageObservable(new MessageObserver() {
            @Override
            public void onError(int id, PublicationReport report) {
                errors.incrementAndGet();
            }
        }));

        // Checked right after publish, so the error must already have been reported by then.
        assertEquals(1, errors.get());
    }

    @Test
    void theTimeoutOfTheCurrentJobReachesItsHandlerAndEndsTheJob() {
        publishJob("1", "timed");
        await(() -> mModule.seen.contains("timeout of 1"));

        assertFalse(mLooper.call(() -> mModule.getStateData().currentJob().isPresent()));
    }

    @Test
    void anOutdatedTimeoutIsIgnored() {
        publishJob("1", "none");
        // A random id matches no job, so the timeout handler is not called and job 1 stays
        // current.
        mLooper.run(() -> mModule.handle(new JobTimeout(new CloudJobData.TimeoutId(UUID.randomUUID().toString()))));

        assertEquals(List.of("job 1"), mModule.seen);
        assertTrue(mLooper.call(() -> mModule.getStateData().currentJob().isPresent()));
    }

    @Test
    void aJobArrivingWhileAnotherRunsIsHeldUntilNoJobRunsThenGoesAheadOfLaterJobs() {
        publishJob("1", "none");
        publishJob("2", "none");
        // An empty looper task, so both deliveries are handled before the check.
        mLooper.run(() -> { });
        assertEquals(List.of("job 1"), mModule.seen);

        // "done 1" and job 3 arrive in one looper task. The expected log shows held job 2 starting
        // ahead of job 3, and job 3 is then held behind job 2.
        mLooper.run(() -> {
            mBroker.publish(mDone, "1", bundle("from", "module"), null);
            publishJob("3", "none");
        });
        await(() -> mModule.seen.size() == 3);

        assertEquals(List.of("job 1", "done 1 from module", "job 2"), mModule.seen);
    }

    @Test
    void aHeldJobIsSentAgainWhenTheBufferIsFlushed() throws Exception {
        publishJob("1", "none");
        publishJob("2", "none");
        // call rather than run because flush throws a checked exception, which a Callable may do.
        mLooper.call(() -> {
            mModule.getStateData().finishJob();
            mModule.flush();
            return null;
        });
        await(() -> mModule.seen.size() == 2);

        assertEquals(List.of("job 1", "job 2"), mModule.seen);
    }
}
