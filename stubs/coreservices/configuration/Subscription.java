// Stand-in for the platform's service subscription (coreservices). It stands in for the licence source,
// which is not here, so the licence check always refuses: isLicenseValid() is false for every instance.
package coreservices.configuration;

public final class Subscription {
    private final boolean mEnabled;

    Subscription(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isLicenseValid() {
        return false;
    }
}
