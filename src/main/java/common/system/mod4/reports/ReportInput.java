/*
 * Base holder for the transaction id and acknowledgement message id that every report input
 * carries; duplicate detection in LastSentReports compares inputs with equals, which this class
 * leaves to subclasses.
 */
package common.system.mod4.reports;

import com.google.protobuf.StringValue;

/**
 *
 * Holder of data, from which report will be generated.
 */
public abstract class ReportInput {

    protected ReportInput(String transactionId, StringValue ackMessageId) {
        mTransactionId = transactionId;
        mAckMessageId = ackMessageId;
    }

    private String mTransactionId;
    private StringValue mAckMessageId;

    public String getTransactionId () {
        return mTransactionId;
    }

    public StringValue getAckMessageId () {
        return mAckMessageId;
    }

    @Override
    public String toString() {
        // Only these two fields are printed, and this text is what the sending and duplicate log
        // messages show.
        return "ReportInput{" +
                "mTransactionId='" + mTransactionId + '\'' +
                ", mAckMessageId=" + mAckMessageId +
                '}';
    }
}
