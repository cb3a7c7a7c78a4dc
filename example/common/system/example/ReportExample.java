package common.system.example;

import com.google.protobuf.Struct;
import com.google.protobuf.Value;

import common.system.mod4.acknowledgement.AcknowledgedReportHandler;
import common.system.mod4.acknowledgement.AcknowledgementMessageIdGenerator;
import common.system.mod4.acknowledgement.UnacknowledgedReport;
import common.system.mod4.acknowledgement.UnacknowledgedReportCache;
import common.system.mod4.acknowledgement.UnacknowledgedReportHandler;
import common.system.mod4.handler.CloudJobData;
import common.system.mod4.handler.JobBufferingDispatcher;
import common.system.mod4.handler.SelfSender;
import common.system.mod4.mindroid.HandlerSelfSender;
import common.system.mod4.reports.LastSentReports;
import common.system.mod4.reports.ReportInput;
import common.system.mod4.reports.ReportSender;
import common.system.mod4.reports.ReportSenderBuilder;
import common.system.mod4.reports.SendMode;
import common.system.mod4.reports.SendingObserverFactory;
import common.system.mod4.reports.VttlStateHolder;
import common.system.mod4.reports.inputs.StatefulBoolWithEquals;

import domain.backend.proto.AcknowledgeV1;
import domain.vehicle.v1.models.StatefulBool;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import mindroid.os.Handler;
import mindroid.os.Looper;
import mindroid.os.Message;
import mindroid.util.Log;

import pubsub.PubSubTopic;
import pubsub.broker.MessageBroker;

/**
 * The host's part for one mod4 module that reports its clamp 15 state: a Looper thread, the module's
 * Handler, and a backend on the report topic that acknowledges every report it takes.
 */
public final class ReportExample {
    private static final PubSubTopic REPORTS = new PubSubTopic("example/clamp15Report");
    private static final PubSubTopic ACKNOWLEDGEMENTS = new PubSubTopic("example/acknowledge");
    /**
     * Never passed to setEnabledPubSubTopics, so the third step can show a send refused because
     * its topic is not enabled.
     */
    private static final PubSubTopic NOT_ENABLED = new PubSubTopic("example/notEnabled");

    /**
     * Holds no fields; it exists so the dispatcher has a state object, which ModuleData::new
     * creates on initialize.
     */
    private static final class ModuleData extends CloudJobData {
    }

    /** The clamp 15 state a report is made from; equal inputs are duplicates. */
    private static final class Clamp15Input extends ReportInput {
        /**
         * equals and hashCode delegate to this wrapped value, so the message id plays no part in
         * duplicate detection.
         */
        private final StatefulBool mClamp15;

        Clamp15Input(PubSubTopic topic, StatefulBool clamp15) {
            // The acknowledgement id is generated from the topic; toReport copies it into the
            // report so the backend can send it back.
            super("example", AcknowledgementMessageIdGenerator.generateForTopic(topic));
            mClamp15 = StatefulBoolWithEquals.buildOrReturnNullOnNull(clamp15);
        }

        /**
         * The backend subscriber reads the report back by these same two keys, "messageId" and
         * "clamp15"; renaming one breaks both ends.
         */
        Struct toReport() {
            return Struct.newBuilder()
                    .putFields("messageId", Value.newBuilder().setStringValue(getAckMessageId().getValue()).build())
                    .putFields("clamp15", Value.newBuilder().setBoolValue(mClamp15.getValue()).build())
                    .build();
        }

        @Override
        public boolean equals(Object o) {
            // Two inputs built from the same StatefulBool are equal even though each gets its own
            // message id. That is why the second step, sent with SEND_IF_NOT_DUPLICATED, expects
            // to be refused as a duplicate.
            return o instanceof Clamp15Input && mClamp15.equals(((Clamp15Input) o).mClamp15);
        }

        @Override
        public int hashCode() {
            // Uses the same field as equals, keeping equal inputs at equal hash codes.
            return mClamp15.hashCode();
        }
    }

    private static final class Module extends JobBufferingDispatcher<ModuleData> {
        Module(SelfSender selfSender, MessageBroker broker, UnacknowledgedReportCache cache) {
            super(selfSender, Set.of());
            setInitializationHandler(ModuleData::new);
            // UnacknowledgedReport events carry reports still waiting for acknowledgement; this
            // handler gets the broker so it can publish them again every TIME_BETWEEN_RESENDS.
            setEventHandler(UnacknowledgedReport.class, new UnacknowledgedReportHandler<>(cache, selfSender, broker));
            // Built once, outside the lambda, so every acknowledgement reuses the same handler and
            // cache.
            AcknowledgedReportHandler<ModuleData> acknowledged = new AcknowledgedReportHandler<>(cache, selfSender);
            setTopicHandler(ACKNOWLEDGEMENTS, (event, metadata, state) -> {
                System.out.println("module: acknowledgement " + ((AcknowledgeV1) event).getMessageId()
                        + " takes the report out of the resend queue");
                acknowledged.handle(event, metadata, state);
            });
            // Without this subscription no acknowledgement reaches the topic handler, and the
            // first report would be resent for the whole run.
            broker.subscribe(ACKNOWLEDGEMENTS, getTopicListener());
        }
    }

    /** The module's Handler: hands each message's obj to the module. */
    private static final class ModuleHandler extends Handler {
        /**
         * Assigned in main only after the Module exists, because the Module needs a SelfSender
         * that wraps this handler.
         */
        private Module mModule;

        @Override
        public void handleMessage(Message msg) {
            mModule.handle(msg.obj);
        }
    }

    public static void main(String[] args) {
        Log.setDebug(false);
        // This static value sets the resend interval, the spacing of the steps and the time
        // printed by the last step. At 300 ms, the steps run at 0, 300, 600 and 900 ms.
        UnacknowledgedReportHandler.TIME_BETWEEN_RESENDS = Duration.ofMillis(300);
        // Must run before the ModuleHandler is created, since a Handler attaches to the Looper of
        // the thread that creates it.
        Looper.prepare();

        ModuleHandler handler = new ModuleHandler();
        HandlerSelfSender selfSender = new HandlerSelfSender(handler);
        MessageBroker broker = new MessageBroker();
        UnacknowledgedReportCache cache = new UnacknowledgedReportCache();
        LastSentReports lastSentReports = new LastSentReports();
        handler.mModule = new Module(selfSender, broker, cache);
        // Creates the ModuleData state; events handled before this reach no handler.
        handler.mModule.initialize();
        ReportSender<Clamp15Input, Struct> sender = new ReportSenderBuilder<Clamp15Input, Struct>()
                .setReportMapper(Clamp15Input::toReport)
                .setMessageBroker(broker)
                .setLastSentReportsCache(lastSentReports)
                .setUnacknowledgedReportCache(cache)
                .setSendingObserverFactory(new SendingObserverFactory(cache, lastSentReports, broker, handler))
                .build();
        VttlStateHolder vttl = new VttlStateHolder();
        // Only REPORTS is enabled, so a send to any other topic is refused.
        vttl.setEnabledPubSubTopics(Set.of(REPORTS));

        // Counts every report the backend takes, first sends and resends alike, for the summary in
        // the last step.
        AtomicInteger taken = new AtomicInteger();
        broker.subscribe(REPORTS, (topic, report, metadata) -> {
            String messageId = ((Struct) report).getFieldsOrThrow("messageId").getStringValue();
            taken.incrementAndGet();
            System.out.println("backend: took report " + messageId + " with clamp15="
                    + ((Struct) report).getFieldsOrThrow("clamp15").getBoolValue() + ", acknowledges it");
            // The echoed id is what lets AcknowledgedReportHandler find the report in the cache
            // and stop its resends.
            broker.publish(ACKNOWLEDGEMENTS, new AcknowledgeV1(messageId));
        });

        // The first two steps share this one object, so their inputs compare equal.
        StatefulBool clamp15On = new StatefulBool(true, (short) 0);
        List<Runnable> steps = List.of(
                () -> print("send clamp15 on", sender.sendAndReturn(new Clamp15Input(REPORTS, clamp15On), vttl,
                        REPORTS, SendMode.SEND_IF_NOT_DUPLICATED), ""),
                () -> print("send clamp15 on again", sender.sendAndReturn(new Clamp15Input(REPORTS, clamp15On), vttl,
                        REPORTS, SendMode.SEND_IF_NOT_DUPLICATED), "a duplicate of the last report"),
                () -> print("send to " + NOT_ENABLED, sender.sendAndReturn(new Clamp15Input(NOT_ENABLED, clamp15On),
                        vttl, NOT_ENABLED, SendMode.SEND_ALWAYS), "the topic is not enabled"),
                () -> {
                    // The last step is posted at 3 times the interval. With 300 ms this prints 900
                    // ms, which is the time since the first step.
                    System.out.println("host: the backend took " + taken.get() + " report(s) in "
                            + 3 * UnacknowledgedReportHandler.TIME_BETWEEN_RESENDS.toMillis() + " ms, resends included");
                    // Ends Looper.loop below so main can return.
                    Looper.myLooper().quit();
                });
        // Each step runs one interval after the previous one, so resends of the first report can
        // fall between steps.
        long delay = 0;
        for (Runnable step : steps) {
            handler.postDelayed(step, delay);
            delay += UnacknowledgedReportHandler.TIME_BETWEEN_RESENDS.toMillis();
        }
        // Blocks this thread and runs the posted steps and the module's messages on it, one at a
        // time, until quit.
        Looper.loop();
    }

    /**
     * sendAndReturn gives null when it refuses to send. The refusal text is printed only then,
     * which is why the first step passes an empty one.
     */
    private static void print(String step, Struct report, String refusal) {
        System.out.println("host: " + step + ": " + (report != null ? "sent" : "not sent, " + refusal));
    }
}
