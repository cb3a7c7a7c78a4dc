/*
 * Test report input carrying one string. The ack message id is generated for the given topic and
 * the transaction is always "transaction"; toReport turns the input into a StringValue.
 */
package common.system.testing;

import com.google.protobuf.StringValue;

import common.system.mod4.acknowledgement.AcknowledgementMessageIdGenerator;
import common.system.mod4.reports.ReportInput;

import java.util.Objects;

import pubsub.PubSubTopic;

/**
 * A module's report input: one value, with an ack message id for its topic; equal by value.
 */
public class TestReportInput extends ReportInput {
    public final String value;

    public TestReportInput(PubSubTopic topic, String value) {
        super("transaction", AcknowledgementMessageIdGenerator.generateForTopic(topic));
        this.value = value;
    }

    public static StringValue toReport(TestReportInput input) {
        return StringValue.of(input.value);
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares only value and needs the exact same class, so two inputs for different
        // topics with equal values are equal; hashCode also uses only value.
        return o != null && o.getClass() == getClass() && value.equals(((TestReportInput) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
