package common.system.service;

import common.system.logging.OCULogger;
import common.system.models.OnlineServiceName;

import coreservices.configuration.OnlineServiceId;

import domain.backend.mbb.v1.models.coreservices.coreservicecommunication.jobmechanism.abstractjob.AbstractJob;

import java.util.LinkedList;

/**
 * Shares one job queue and one active-job slot across all instances so jobs from different
 * services run one at a time.
 */
public abstract class OnlineServiceJobSync extends OnlineService {

    /**
     * Static. Necessary for a unique message queue and to synchronize over multiple instances.
     */
    private static final LinkedList eJobQueue = new LinkedList();

    /**
     * Object to synch on.
     */
    private final static Object SYNC = new Object();

    /**
     * Static set to allow a unique test sequence - Active job object.
     */
    private static AbstractJob processingJob = null;

    /**
     * Queued message together with the service that has to handle it.
     */
    private static class MessageObjectElement {
        private MessageObject msg;
        private OnlineService source;

        /**
         * Constructor
         *
         * @param msg
         *            The queued message
         * @param source
         *            The service handling the message
         */
        protected MessageObjectElement(MessageObject msg, OnlineService source) {
            this.msg = msg;
            this.source = source;
        }

        public MessageObject getMessageObject() {
            return msg;
        }

        public OnlineService getSource() {
            return source;
        }

    }

    /**
     * Constructor.
     *
     * @param onlineServiceName
     *            The {@link OnlineServiceName} of this OnlineService
     * @param onlineServiceId
     *            The {@link OnlineServiceId} of this OnlineService
     */
    public OnlineServiceJobSync(final OnlineServiceName onlineServiceName,
            final OnlineServiceId onlineServiceId) {
        super(onlineServiceName, onlineServiceId);

        OCULogger.getLogger(getOnlineServiceName()).debug("OnlineServiceJobSync");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void processNextJob() {
        synchronized (SYNC) {
            // Finishing the previous job clears the active job before the next queued element is
            // dispatched.
            processingJob = null;

            if (!eJobQueue.isEmpty()) {
                final MessageObjectElement msgObject = (MessageObjectElement) eJobQueue.removeFirst();

                if (msgObject != null) {

                    // The handler of the service that queued the element is called, not this
                    // instance's, and it runs while SYNC is held, so calls from other threads wait
                    // until it returns.
                    msgObject.getSource().handleMessage(
                            msgObject.getMessageObject().getChannel(),
                            msgObject.getMessageObject().getId(),
                            msgObject.getMessageObject().getMessage());

                    OCULogger.getLogger(getOnlineServiceName()).debug("processNextJob -> id:" + msgObject.getMessageObject().getId().toString());
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addJobEventToQueue(MessageObject msgObject) {
        // Null messages are silently dropped rather than queued.
        if (msgObject != null) {
            synchronized (SYNC) {
                // The element records this as its source so processNextJob, called from any
                // instance, routes it back here.
                eJobQueue.add(new MessageObjectElement(msgObject, this));

                OCULogger.getLogger(getOnlineServiceName()).debug("addJobEventToQueue -> id:" + msgObject.getId().toString());
            }
        }
    }

    /**
     * Sets the job currently being processed.
     *
     * @param job
     *            The active job or null
     */
    public void setActiveJob(AbstractJob job) {
        synchronized (SYNC) {
            processingJob = job;

            OCULogger.getLogger(getOnlineServiceName()).debug("setProcessingJob -> Job: " +
                    ((job == null) ? "NULL" : job.toString()));
        }
    }

    /**
     * @return true if a job is currently being processed
     */
    public boolean hasActiveJob() {
        synchronized (SYNC) {
            OCULogger.getLogger(getOnlineServiceName()).debug("getActiveJob -> job: " +
                    ((processingJob == null) ? "NULL" : processingJob.toString()));

            return (processingJob != null);
        }
    }
}
