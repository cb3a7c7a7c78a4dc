/*
 * Wires the report-sending classes on a LooperThread so that sends, acknowledgements and the
 * caches interact as they do inside a module. One dispatcher handles UnacknowledgedReport events
 * and messages on the ack topic. The ReportSender, the dispatcher's handlers and the
 * SendingObserverFactory share one cache, one LastSentReports, one broker and one Handler. Tests
 * subscribe a backend to the report topic, send through send, and publish acknowledgements on
 * ackTopic.
 */
package common.system.testing;

import com.google.protobuf.StringValue;

import common.system.mod4.acknowledgement.AcknowledgedReportHandler;
import common.system.mod4.acknowledgement.UnacknowledgedReport;
import common.system.mod4.acknowledgement.UnacknowledgedReportCache;
import common.system.mod4.acknowledgement.UnacknowledgedReportHandler;
import common.system.mod4.handler.PubSubHandlerDispatcher;
import common.system.mod4.mindroid.HandlerSelfSender;
import common.system.mod4.reports.LastSentReports;
import common.system.mod4.reports.ReportSender;
import common.system.mod4.reports.ReportSenderBuilder;
import common.system.mod4.reports.SendMode;
import common.system.mod4.reports.SendingObserverFactory;
import common.system.mod4.reports.VttlStateHolder;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mindroid.os.Handler;

import pubsub.PubSubTopic;
import pubsub.broker.MessageBroker;

/**
 * A module that sends reports, joined as a module joins the report classes on a Looper thread: a
 * dispatcher with the handlers of unacknowledged reports and of acknowledgements, and a ReportSender.
 */
public class ReportModule implements AutoCloseable {
    /**
     * The nanoTime suffix gives each module its own topic names, so modules created in sequence do
     * not share topics.
     */
    public final PubSubTopic topic = new PubSubTopic("report-" + System.nanoTime());
    public final PubSubTopic ackTopic = new PubSubTopic("ack-" + System.nanoTime());
    public final MessageBroker broker = new MessageBroker();
    public final VttlStateHolder vttl = new VttlStateHolder();
    public final LooperThread looper = new LooperThread();
    public final UnacknowledgedReportCache cache = new UnacknowledgedReportCache();
    public final LastSentReports lastSentReports = new LastSentReports();
    /** The reports the backend took from the topic. */
    public final List<String> backend = new CopyOnWriteArrayList<>();
    public Handler handler;
    public ReportSender<TestReportInput, StringValue> sender;

    private static class Module extends PubSubHandlerDispatcher<Object> {
        Module() {
            // The dispatcher's only setup is an initialization handler that creates a plain
            // Object.
            setInitializationHandler(Object::new);
        }
    }

    public ReportModule() {
        // Only the report topic is marked enabled in the VTTL state; the ack topic is not.
        vttl.setEnabledPubSubTopics(new HashSet<>(List.of(topic)));
        // Everything is built on the Looper thread, so the Handler below is bound to that thread's
        // Looper and dispatched events run there.
        looper.run(() -> {
            Module module = new Module() {
                {
                    // Created inside the initializer because the handler needs this dispatcher and
                    // the SelfSender needs the handler, and both are needed by the handlers
                    // registered next.
                    handler = new DispatchingHandler(this);
                    HandlerSelfSender selfSender = new HandlerSelfSender(handler);
                    setEventHandler(UnacknowledgedReport.class, new UnacknowledgedReportHandler<>(cache, selfSender, broker));
                    setTopicHandler(ackTopic, new AcknowledgedReportHandler<>(cache, selfSender));
                    // Acknowledgements published on ackTopic reach the dispatcher's topic listener
                    // and then the AcknowledgedReportHandler.
                    broker.subscribe(ackTopic, getTopicListener());
                }
            };
            // initialize runs after every handler is registered.
            module.initialize();
            sender = new ReportSenderBuilder<TestReportInput, StringValue>()
                    .setReportMapper(TestReportInput::toReport)
                    .setMessageBroker(broker)
                    .setLastSentReportsCache(lastSentReports)
                    .setUnacknowledgedReportCache(cache)
                    .setSendingObserverFactory(new SendingObserverFactory(cache, lastSentReports, broker, handler))
                    .build();
        });
    }

    /** The backend takes the reports of the topic from now on. */
    public void subscribeBackend() {
        // The cast holds because the sender maps each input to a StringValue through
        // TestReportInput::toReport.
        broker.subscribe(topic, (t, report, metadata) -> backend.add(((StringValue) report).getValue()));
    }

    /** Sends on the Looper thread, as the module does; returns the report or null. */
    public StringValue send(TestReportInput input, PubSubTopic outboundTopic, SendMode sendMode) {
        // Runs on the Looper thread and fails the test if the send does not finish within five
        // seconds.
        return looper.call(() -> sender.sendAndReturn(input, vttl, outboundTopic, sendMode));
    }

    @Override
    public void close() throws Exception {
        looper.close();
    }
}
