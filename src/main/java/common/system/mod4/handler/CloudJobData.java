/*
 * Keeps the state that a cloud-job module passes to its handlers: the job being processed, a
 * TimeoutId created whenever a job is assigned, a monitoring flag and a CLAMP-15 StatefulBool. The
 * job and its id are set together by assignCurrentJob and cleared together by removeCurrentJob, so
 * any id present belongs to the current job. JobBufferingDispatcher reads currentJob to decide
 * whether an incoming cloud job is buffered or handled.
 */
package common.system.mod4.handler;

import common.system.mod4.logger.Logger;
import common.system.mod4.logger.LoggerUtil;

import domain.vehicle.v1.models.StatefulBool;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

/**
 * Data of an external incoming job. Contains currently processed job
 * and an optional timeout id for that job.
 * Also contains the {@code CLAMP-15} state of the vehicle.
 */
public abstract class CloudJobData {
    private static final Logger LOG = LoggerUtil.getLogger(CloudJobData.class);
    private Object mCurrentJob;
    private TimeoutId mTimeoutId;
    /**
     * Only monitoringOn and monitoringOff change this flag here; being protected, subclasses can
     * read it directly.
     */
    protected boolean isMonitoring;
    private StatefulBool mClamp15;

    public CloudJobData() {
        this.mClamp15 = new StatefulBool();
    }

    public CloudJobData(StatefulBool clamp15) {
        this.mClamp15 = clamp15;
    }

    public StatefulBool getClamp15() {
        return mClamp15;
    }

    public void setClamp15(StatefulBool mClamp15) {
        this.mClamp15 = mClamp15;
    }

    public final Optional<Object> currentJob() {
        return Optional.ofNullable(mCurrentJob);
    }

    public final Optional<TimeoutId> timeoutId() {
        return Optional.ofNullable(mTimeoutId);
    }

    public final TimeoutId assignCurrentJob(Object job) {
        mCurrentJob = job;
        // A new random UUID is made on each assignment, so assigning even the same job object
        // again yields an id unequal to the previous one.
        mTimeoutId = new TimeoutId(UUID.randomUUID().toString());
        return mTimeoutId;
    }

    /**
     * Calling this with no job only changes the log line; both fields are cleared either way.
     */
    protected void removeCurrentJob(Class<?> caller) {
        if (mCurrentJob == null) {
            LOG.debug("{0} requested to remove a job, but no job is being processed.", caller.getSimpleName());
        }else{
            LOG.debug("{0} was finished by {1}.",
                mCurrentJob.getClass().getSimpleName(),
                caller.getSimpleName());
        }
        mTimeoutId = null;
        mCurrentJob = null;
    }

    public void monitoringOn() {
        isMonitoring = true;
    }

    public void monitoringOff() {
        isMonitoring = false;
    }

    @Override
    public String toString() {
        return "CloudJobData{" + "clamp15State=" + mClamp15 +
               ", mCurrentJob=" + mCurrentJob +
               ", mTimeoutId=" + mTimeoutId +
               '}';
    }

    public static class TimeoutId {
        private final String mValue;

        public TimeoutId(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TimeoutId that = (TimeoutId) o;
            // Equality rests only on the wrapped string, so two TimeoutId objects built from the
            // same UUID text are equal.
            return Objects.equals(mValue, that.mValue);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mValue);
        }

        @Override
        public String toString() {
            return "TimeoutId{" + mValue + '}';
        }

    }
}
