/*
 * Tests the resending of unacknowledged reports through the ReportModule helper, whose backend
 * list records every report published on the module's topic. The resend interval is cut to 100 ms
 * so that resends show up quickly. Because the interval is a static field, it is saved and
 * restored after each test.
 */
package common.system.mod4.acknowledgement;

import static common.system.testing.LooperThread.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import common.system.mod4.reports.SendMode;
import common.system.testing.ReportModule;
import common.system.testing.TestReportInput;

import domain.backend.proto.AcknowledgeV1;

import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AcknowledgementTest {
    /**
     * Read at construction, before setUp overwrites the static field, so tearDown can restore the
     * original.
     */
    private final Duration mTimeBetweenResends = UnacknowledgedReportHandler.TIME_BETWEEN_RESENDS;
    private ReportModule mModule;

    @BeforeEach
    void setUp() {
        UnacknowledgedReportHandler.TIME_BETWEEN_RESENDS = Duration.ofMillis(100);
        mModule = new ReportModule();
        mModule.subscribeBackend();
    }

    @AfterEach
    void tearDown() throws Exception {
        mModule.close();
        UnacknowledgedReportHandler.TIME_BETWEEN_RESENDS = mTimeBetweenResends;
    }

    private long count(String report) {
        return mModule.backend.stream().filter(report::equals).count();
    }

    @Test
    void aReportIsResentUntilItsAcknowledgementArrives() throws Exception {
        TestReportInput input = new TestReportInput(mModule.topic, "a");
        mModule.send(input, mModule.topic, SendMode.SEND_ALWAYS);
        // Three copies mean the first send plus at least two resends.
        await(() -> count("a") >= 3);

        mModule.broker.publish(mModule.ackTopic, new AcknowledgeV1(input.getAckMessageId().getValue()));
        // Runs an empty task on the module's looper so the acknowledgement queued ahead of it is
        // handled before the count is taken.
        mModule.looper.run(() -> { });
        long published = count("a");
        // Four resend intervals; the assertion expects no further copy in that time.
        Thread.sleep(400);

        assertEquals(published, count("a"));
    }

    @Test
    void aNewerReportOnTheTopicReplacesTheOlderInTheResendQueue() throws Exception {
        mModule.send(new TestReportInput(mModule.topic, "old"), mModule.topic, SendMode.SEND_ALWAYS);
        await(() -> count("old") >= 2);
        // A second report on the same topic; after it, the old report's count stays fixed for 400
        // ms.
        mModule.send(new TestReportInput(mModule.topic, "new"), mModule.topic, SendMode.SEND_ALWAYS);
        await(() -> count("new") >= 2);
        long old = count("old");
        Thread.sleep(400);

        assertEquals(old, count("old"));
    }

    @Test
    void anAcknowledgementWithAnUnknownIdLeavesTheResendQueue() {
        mModule.send(new TestReportInput(mModule.topic, "kept"), mModule.topic, SendMode.SEND_ALWAYS);
        // An id that matches no cached report must leave the kept report in the resend queue.
        mModule.broker.publish(mModule.ackTopic, new AcknowledgeV1("unknown_99"));
        long before = count("kept");

        // Passes only after at least two more copies, so one in-flight send cannot satisfy it.
        await(() -> count("kept") > before + 1);
    }
}
