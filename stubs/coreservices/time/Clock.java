// Stand-in for the platform's Clock (coreservices): the system clock.
package coreservices.time;

public class Clock {
    private static final Clock REALTIME_CLOCK = new Clock();

    public static Clock getRealtimeClock() {
        return REALTIME_CLOCK;
    }

    public long getTime() {
        return System.currentTimeMillis();
    }
}
