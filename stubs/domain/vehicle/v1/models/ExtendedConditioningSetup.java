// Stand-in for a generated data class of the vehicle interface (domain).
package domain.vehicle.v1.models;

public class ExtendedConditioningSetup {
    private short state;
    private boolean isEnabledFrontLeft;
    private boolean isEnabledFrontRight;
    private boolean isEnabledRearLeft;
    private boolean isEnabledRearRight;

    public ExtendedConditioningSetup(short state, boolean isEnabledFrontLeft, boolean isEnabledFrontRight, boolean isEnabledRearLeft, boolean isEnabledRearRight) {
        this.state = state;
        this.isEnabledFrontLeft = isEnabledFrontLeft;
        this.isEnabledFrontRight = isEnabledFrontRight;
        this.isEnabledRearLeft = isEnabledRearLeft;
        this.isEnabledRearRight = isEnabledRearRight;
    }

    public short getState() {
        return state;
    }

    public boolean getIsEnabledFrontLeft() {
        return isEnabledFrontLeft;
    }

    public boolean getIsEnabledFrontRight() {
        return isEnabledFrontRight;
    }

    public boolean getIsEnabledRearLeft() {
        return isEnabledRearLeft;
    }

    public boolean getIsEnabledRearRight() {
        return isEnabledRearRight;
    }
}
