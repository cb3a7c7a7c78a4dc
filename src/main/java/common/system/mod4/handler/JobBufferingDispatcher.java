package common.system.mod4.handler;

import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;
import common.system.mod4.util.Function0;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

import pubsub.PubSubTopic;

/**
 * Extension to {@link JobTimeoutDispatcher} that buffers incoming cloud jobs while another job
 * is being processed, and re-sends the next buffered job once no job is in progress or
 * when {@link #flushJobBuffer()} is called.
 *
 * @param <D> class, connected to {@link CloudJobData}
 * @see EventHandlerDispatcher
 */
public abstract class JobBufferingDispatcher<D extends CloudJobData> extends JobTimeoutDispatcher<D> {
    private static final Logger LOG = LoggerUtil.getLogger(JobBufferingDispatcher.class);

    private final Queue<PubSubMessage> mJobs = new LinkedList<>();
    private final SelfSender mSelfSender;
    private final Set<PubSubTopic> mCloudJobTopics;
    protected Function0 jobBufferFlusher = this::flushJobBuffer;

    public JobBufferingDispatcher(SelfSender selfSender,
                                  Set<PubSubTopic> cloudJobTopics) {
        Objects.requireNonNull(selfSender);
        Objects.requireNonNull(cloudJobTopics);

        mCloudJobTopics = cloudJobTopics;
        mSelfSender = selfSender;
    }

    @Override
    public void handle(Object event) {
        LOG.debug("handle {0} {1}", event != null ? event.getClass().getSimpleName() : "null", event);
        if(isServiceInitialized()) {
            // Only cloud-job topic messages arriving while a job is in progress are queued;
            // everything else is dispatched at once.
            if (event instanceof PubSubMessage.TopicMessage
                    && mCloudJobTopics.contains(((PubSubMessage.TopicMessage) event).mTopic)
                    && getStateData().currentJob().isPresent()) {
                LOG.debug("Message contains Cloud Job and currently there is a Job being processed: {0}. Message will be added to Job queue.",
                        getStateData().currentJob());
                mJobs.add((PubSubMessage) event);
                return;
            }

            super.handle(event);
            // After dispatch, if the handler finished the job or none was started, one buffered
            // job is re-sent.
            if (hasNoJob()) {
                LOG.debug("No cloud job is being processed right now. Attempting to pick up buffered job from queue.");
                resentQueueHead();
            }
        }else{
            LOG.error("Service in not initialized so we cannot process job");
        }
    }

    /**
     * If there is some job in a queue, then it's re-sent to the Service,
     * otherwise it does nothing.
     */
    protected final void flushJobBuffer() {
        resentQueueHead();
    }

    private void resentQueueHead() {
        Optional.ofNullable(mJobs.poll())
                .ifPresent(j -> {
                    LOG.debug("Re-sending Job from queue: {0}", j);
                    // sendFirst places it ahead of other pending events so the queued job is
                    // handled next, in arrival order of the buffer.
                    mSelfSender.sendFirst(j);
                });
    }

    private boolean hasJob() {
        return getStateData().currentJob().isPresent();
    }

    private boolean hasNoJob() {
        return !hasJob();
    }
}
