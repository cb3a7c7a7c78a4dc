// Stand-in for the platform's pub/sub ids (coreservices): a named id.
package coreservices.pubsub;

public class PubSubId {
    private final String mName;

    public PubSubId(String name) {
        mName = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PubSubId && mName.equals(((PubSubId) o).mName);
    }

    @Override
    public int hashCode() {
        return mName.hashCode();
    }

    @Override
    public String toString() {
        return mName;
    }

    public static final class Vehicle {
        public static final PubSubId INSTRUMENTAL_CLUSTER_TIME = new PubSubId("Vehicle.INSTRUMENTAL_CLUSTER_TIME");
        public static final PubSubId GNSS_TIME = new PubSubId("Vehicle.GNSS_TIME");
        public static final PubSubId TIME = new PubSubId("Vehicle.TIME");
        public static final PubSubId LOCATION = new PubSubId("Vehicle.LOCATION");
    }

    public static final class Diagnostics {
        public static final PubSubId ACTUATOR_TEST_TRANSMISSION_CONFIGURATION_DATA =
                new PubSubId("Diagnostics.ACTUATOR_TEST_TRANSMISSION_CONFIGURATION_DATA");
        public static final PubSubId ACTUATOR_TEST_RESULT = new PubSubId("Diagnostics.ACTUATOR_TEST_RESULT");
    }
}
