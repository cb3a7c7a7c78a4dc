// Stand-in for a generated data class of the backend interface (domain): the backend's acknowledgement of
// a report.
package domain.backend.proto;

public class AcknowledgeV1 {
    private final String messageId;

    public AcknowledgeV1(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
