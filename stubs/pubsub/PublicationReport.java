// Stand-in for the message broker's publication report (pubsub).
package pubsub;

public class PublicationReport {
    private final Integer mErrorCode;

    public PublicationReport(Integer errorCode) {
        mErrorCode = errorCode;
    }

    public boolean hasErrorCode() {
        return mErrorCode != null;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
