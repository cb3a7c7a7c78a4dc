/*
 * A module state type that exposes the inherited monitoring flag and ends its own current job.
 */
package common.system.testing;

import common.system.mod4.handler.CloudJobData;

/**
 * A module's state data.
 */
public class TestJobData extends CloudJobData {

    public boolean isMonitoring() {
        return isMonitoring;
    }

    public void finishJob() {
        // Removes the job registered under this object's runtime class.
        removeCurrentJob(getClass());
    }
}
