// Stand-in for the platform's online service id (coreservices): a named id.
package coreservices.configuration;

public class OnlineServiceId {
    private final String mName;

    public OnlineServiceId(String name) {
        mName = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OnlineServiceId && mName.equals(((OnlineServiceId) o).mName);
    }

    @Override
    public int hashCode() {
        return mName.hashCode();
    }

    @Override
    public String toString() {
        return mName;
    }
}
