/*
 * Handles an AcknowledgeV1 event by removing the matching pending report from the cache and then
 * asking the SelfSender to remove it too. The cache lookup must come first, because it returns the
 * UnacknowledgedReport object that the SelfSender call needs. Events of any other type are only
 * logged as a warning.
 */
package common.system.mod4.acknowledgement;

import common.system.mod4.handler.EventHandler;
import common.system.mod4.handler.SelfSender;
import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;

import domain.backend.proto.AcknowledgeV1;

import mindroid.os.Bundle;

/**
 * Handles an incoming {@link AcknowledgeV1}. It removes the matching {@code UnacknowledgedReport} from
 * {@link UnacknowledgedReportCache} and then from the resending queue of {@link SelfSender}.
 *
 * @param <T> class for module-related state data
 */
public class AcknowledgedReportHandler<T> implements EventHandler<T> {
    private static final Logger LOG = LoggerUtil.getLogger(AcknowledgedReportHandler.class);
    private final UnacknowledgedReportCache mUnacknowledgedReportCache;
    private SelfSender mSelfSender;

    public AcknowledgedReportHandler(UnacknowledgedReportCache unacknowledgedReportCache,
                                     SelfSender selfSender) {
        mUnacknowledgedReportCache = unacknowledgedReportCache;
        mSelfSender = selfSender;
    }

    @Override
    public void handle(Object event, Bundle bundle, T stateData) {
        if (event instanceof AcknowledgeV1) {
            handleAcknowledgeFromCloud((AcknowledgeV1) event);
        } else {
            LOG.warn("Unexpected event " + event.getClass().getSimpleName());
        }
    }

    private void handleAcknowledgeFromCloud(AcknowledgeV1 acknowledge) {
        String messageId = acknowledge.getMessageId();
        LOG.debug("Handling of incoming Acknowledge with messageId: " + messageId);
        UnacknowledgedReport unacknowledgedReport =
                mUnacknowledgedReportCache.acknowledgeReportWithMessageId(messageId);
        // Null covers duplicate acknowledgements, ids the cache never held, and ids whose report
        // was already replaced for its topic; in those cases the SelfSender is left untouched.
        if (unacknowledgedReport != null) {
            mSelfSender.removeUnacknowledgedReport(unacknowledgedReport);
        }
    }
}
