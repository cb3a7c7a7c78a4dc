// Stand-in for the platform's DiagnosticManager (coreservices): keeps the last state written for each
// service, where the host can read it.
package coreservices.diagnostics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DiagnosticManager {
    private static final Map<String, ServiceState> STATES = new ConcurrentHashMap<>();

    public void writeServiceSuccessState(String serviceId, int code, long diagnosticTime, long realTime) {
        STATES.put(serviceId, new ServiceState(true, code, diagnosticTime, realTime));
    }

    public void writeServiceFailureState(String serviceId, int code, long diagnosticTime, long realTime) {
        STATES.put(serviceId, new ServiceState(false, code, diagnosticTime, realTime));
    }

    /**
     * Host side: the last state written for the service, or null.
     */
    public static ServiceState getLastState(String serviceId) {
        return STATES.get(serviceId);
    }

    public static final class ServiceState {
        public final boolean success;
        public final int code;
        public final long diagnosticTime;
        public final long realTime;

        ServiceState(boolean success, int code, long diagnosticTime, long realTime) {
            this.success = success;
            this.code = code;
            this.diagnosticTime = diagnosticTime;
            this.realTime = realTime;
        }
    }
}
