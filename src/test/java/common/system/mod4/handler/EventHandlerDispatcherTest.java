/*
 * Tests EventHandlerDispatcher. Each event goes to the handler registered for its class, along
 * with the state made at initialize. An event whose class has no handler goes to the unhandled
 * handler, and destroy passes the state to the destruction handler. Events given before initialize
 * or after destroy reach no handler.
 */
package common.system.mod4.handler;

import static common.system.testing.LooperThread.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import common.system.mod4.mindroid.HandlerSelfSender;
import common.system.testing.DispatchingHandler;
import common.system.testing.LooperThread;
import common.system.testing.TestJobData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class EventHandlerDispatcherTest {

    static class Module extends EventHandlerDispatcher<String> {
        final List<String> seen = new CopyOnWriteArrayList<>();

        Module() {
            setInitializationHandler(() -> "state");
            setEventHandler(String.class, (event, bundle, state) -> seen.add(event + " with " + state));
            // A second String handler; the expected log never shows "second handler", so it does
            // not replace the first.
            setEventHandler(String.class, (event, bundle, state) -> seen.add("second handler"));
            // The expected log has no entry for 7, and the later events are still handled, so a
            // failing handler neither reaches the unhandled handler nor stops dispatch.
            setEventHandler(Integer.class, (event, bundle, state) -> {
                throw new IllegalStateException("handler fails");
            });
            setUnhandledHandler((event, bundle, state) -> seen.add("unhandled " + event));
            setDestructionHandler(state -> seen.add("destroyed " + state));
        }
    }

    @Test
    void eventsReachTheHandlerOfTheirClassWithTheState() throws Exception {
        Module module = new Module();
        try (LooperThread looper = new LooperThread()) {
            // Created inside the looper thread so the handler attaches to that thread's Looper.
            HandlerSelfSender selfSender = looper.call(() -> new HandlerSelfSender(new DispatchingHandler(module)));
            module.initialize();

            selfSender.send("job");
            selfSender.send(7);
            selfSender.send(2.5);
            selfSender.send(new StringBuilder("other"));
            await(() -> module.seen.size() == 3);

            assertEquals(List.of("job with state", "unhandled 2.5", "unhandled other"), module.seen);
        }
        // Called after the looper is closed; the destruction handler still gets the state, and
        // afterwards getStateData is null.
        module.destroy();
        assertEquals("destroyed state", module.seen.get(3));
        assertNull(module.getStateData());
    }

    @Test
    void eventsBeforeInitializeOrAfterDestroyReachNoHandlerAndALateInitializeStillCounts() {
        Module module = new Module();
        // A second dispatcher that is destroyed at once, to check that a timeout handled after
        // destroy reaches no handler.
        JobTimeoutDispatcher<TestJobData> jobs = new JobTimeoutDispatcher<>() {
            {
                setInitializationHandler(TestJobData::new);
                setTimeoutHandler(JobDispatcherTest.JobTimeout.class, (timeout, state) -> module.seen.add("timeout"));
            }
        };
        jobs.initialize();
        jobs.destroy();

        // Repeated events before initialize are all dropped, not queued for later.
        for (int check = 0; check < 6; check++) {
            module.handle("early");
        }
        jobs.handle(new JobDispatcherTest.JobTimeout(new CloudJobData.TimeoutId("late")));

        assertEquals(List.of(), module.seen);

        // A late initialize creates the state, and events from then on are handled normally.
        module.initialize();
        module.handle("ready");
        assertEquals(List.of("ready with state"), module.seen);
    }
}
