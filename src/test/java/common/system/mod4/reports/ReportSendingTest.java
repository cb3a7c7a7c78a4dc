/*
 * Drives the report-sending classes through the ReportModule fixture. The fixture holds a looper,
 * a broker, a cache of unacknowledged reports and a record of last sent reports. It also has a
 * backend list that fills once subscribeBackend is called. The tests cover duplicate suppression
 * and disabled topics, and registration of a published report under its ack message id. They also
 * cover resending after a failed publication, persisting mapped job values on success, and the
 * monitoring flag during sendAsMonitoring. Work on module state goes through looper.run or
 * looper.call, and tearDown closes the fixture.
 */
package common.system.mod4.reports;

import static common.system.testing.LooperThread.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.protobuf.StringValue;

import common.system.mod4.acknowledgement.UnacknowledgedReport;
import common.system.testing.ReportModule;
import common.system.testing.TestJobData;
import common.system.testing.TestReportInput;

import java.util.List;
import java.util.Map;

import mindroid.content.Context;
import mindroid.content.SharedPreferences;
import mindroid.os.Bundle;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pubsub.MessageObservable;
import pubsub.PubSubTopic;
import pubsub.PublicationReport;

class ReportSendingTest {
    private final ReportModule mModule = new ReportModule();

    @AfterEach
    void tearDown() throws Exception {
        mModule.close();
    }

    @Test
    void aReportGoesToAnEnabledTopicUnlessItDuplicatesTheLastInput() {
        mModule.subscribeBackend();
        PubSubTopic topic = mModule.topic;

        // The first send of a returns the built report.
        assertEquals("a", mModule.send(new TestReportInput(topic, "a"), topic, SendMode.SEND_IF_NOT_DUPLICATED).getValue());
        // The same input again with SEND_IF_NOT_DUPLICATED returns null and sends nothing.
        assertNull(mModule.send(new TestReportInput(topic, "a"), topic, SendMode.SEND_IF_NOT_DUPLICATED));
        // SEND_ALWAYS skips the duplicate check.
        assertNotNull(mModule.send(new TestReportInput(topic, "a"), topic, SendMode.SEND_ALWAYS));
        // A topic other than the module's enabled one gives null.
        assertNull(mModule.send(new TestReportInput(topic, "b"), new PubSubTopic("disabled"), SendMode.SEND_ALWAYS));
        // An empty task on the looper lets deliveries queued before it run before backend is read.
        mModule.looper.run(() -> { });

        // Two copies of a arrive: the suppressed duplicate and the disabled topic add none.
        assertEquals(List.of("a", "a"), mModule.backend);
    }

    @Test
    void aPublishedReportWaitsForAcknowledgementUnderItsAckMessageId() {
        mModule.subscribeBackend();
        TestReportInput input = new TestReportInput(mModule.topic, "a");
        mModule.send(input, mModule.topic, SendMode.SEND_ALWAYS);

        // The lookup runs on the looper thread and returns the cached entry for the input's ack
        // message id.
        UnacknowledgedReport unacknowledged = mModule.looper.call(
                () -> mModule.cache.acknowledgeReportWithMessageId(input.getAckMessageId().getValue()));

        assertEquals(StringValue.of("a"), unacknowledged.getReport());
    }

    @Test
    void aFailedPublicationIsResentOnlyWhileItsInputIsTheLatestAndNotReplaced() throws Exception {
        PubSubTopic topic = mModule.topic;
        mModule.looper.run(() -> {
            // Both are sent before the backend subscribes, and only latest, the last input sent on
            // the topic, is expected to reach it later.
            mModule.sender.sendAndReturn(new TestReportInput(topic, "outdated"), mModule.vttl, topic, SendMode.SEND_ALWAYS);
            mModule.sender.sendAndReturn(new TestReportInput(topic, "latest"), mModule.vttl, topic, SendMode.SEND_ALWAYS);
        });
        // A distinct subclass of TestReportInput, so the replaced data carries an input of another
        // class.
        class OtherInput extends TestReportInput {
            OtherInput() {
                super(topic, "replaced");
            }
        }
        ReportSendingData replaced = new ReportSendingData(new OtherInput(), StringValue.of("replaced"), topic);
        mModule.lastSentReports.storeReportData(replaced);
        SendingObserver observer = new SendingObserverFactory(mModule.cache, mModule.lastSentReports,
                mModule.broker, mModule.handler).createSendingObserver(replaced);
        // Reports a failed publication of the replaced data to its observer, on the looper thread.
        mModule.looper.run(() -> observer.onError(1, new PublicationReport(903)));
        mModule.subscribeBackend();

        await(() -> mModule.backend.contains("latest"));
        // Gives any resend of outdated or replaced time to arrive before their absence is checked.
        Thread.sleep(500);

        assertFalse(mModule.backend.contains("outdated"));
        assertFalse(mModule.backend.contains("replaced"));
    }

    @Test
    void aSuccessfulPublicationPersistsTheMappedValuesAndTheTimestamp() {
        SharedPreferences preferences = new Context().getSharedPreferences("persist-on-commit", 0);
        TestJobData job = new TestJobData();
        mModule.subscribeBackend();

        // The observer maps the job's clamp15 flag to a preference entry; on a successful
        // publication it is expected to write that entry and a timestamp.
        mModule.broker.publish(mModule.topic, StringValue.of("a"), new Bundle(), new MessageObservable(
                new PersistOnCommitObserver<>(job, j -> Map.of("clamp15", String.valueOf(j.getClamp15().getValue())),
                        preferences)));

        // The fresh TestJobData has clamp15 false, stored as the text false.
        assertEquals("false", preferences.getString("clamp15", null));
        assertNotNull(preferences.getString(PersistOnCommitObserver.TIMESTAMP, null));
    }

    @Test
    void monitoringIsOnOnlyWhileTheReportIsSent() {
        TestJobData job = new TestJobData();
        // The lambda reports the monitoring flag it sees at send time.
        IOneParamReportSender<TestJobData, StringValue> sender =
                input -> StringValue.of(String.valueOf(input.isMonitoring()));

        // The flag is true during sendAsMonitoring, cleared afterward, and false for a plain send.
        assertEquals("true", sender.sendAsMonitoring(job).getValue());
        assertFalse(job.isMonitoring());
        assertEquals("false", sender.send(job).getValue());
    }
}
