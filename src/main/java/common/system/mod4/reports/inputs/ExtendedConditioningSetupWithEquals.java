/*
 * Copies an ExtendedConditioningSetup's state and its four per-corner enable flags into a subclass
 * whose equals and hashCode are built from those five values. The private constructor is reached
 * only through buildOrReturnNullOnNull, which returns null for a null input instead of failing on
 * the getters.
 */
package common.system.mod4.reports.inputs;

import domain.vehicle.v1.models.ExtendedConditioningSetup;

public final class ExtendedConditioningSetupWithEquals extends ExtendedConditioningSetup {

  private ExtendedConditioningSetupWithEquals(ExtendedConditioningSetup superExtendedConditioningSetup) {
    super(superExtendedConditioningSetup.getState(),
        superExtendedConditioningSetup.getIsEnabledFrontLeft(),
        superExtendedConditioningSetup.getIsEnabledFrontRight(),
        superExtendedConditioningSetup.getIsEnabledRearLeft(),
        superExtendedConditioningSetup.getIsEnabledRearRight());
  }

  public static ExtendedConditioningSetup buildOrReturnNullOnNull(ExtendedConditioningSetup superExtendedConditioningSetup) {
    return superExtendedConditioningSetup == null ? null : new ExtendedConditioningSetupWithEquals(superExtendedConditioningSetup);
  }

  @Override
  public boolean equals(Object o) {

    if (this == o) {
      return true;
    }
    // Only another instance of this wrapper class can be equal; a plain ExtendedConditioningSetup
    // with identical values is rejected here.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ExtendedConditioningSetup that = (ExtendedConditioningSetup) o;


    if (getIsEnabledFrontLeft() != that.getIsEnabledFrontLeft()) {
      return false;
    }

    if (getIsEnabledFrontRight() != that.getIsEnabledFrontRight()) {
      return false;
    }

    if (getIsEnabledRearLeft() != that.getIsEnabledRearLeft()) {
      return false;
    }

    if (getIsEnabledRearRight() != that.getIsEnabledRearRight()) {
      return false;
    }

    return getState() == that.getState();
  }

  /**
   * Multiplies the state by a separate factor per flag, e.g. state 2 with all four flags true
   * gives 31*2*1*3*7*13 = 16926.
   */
  @Override
  public int hashCode() {


    return 31
        * getState()
        * (getIsEnabledFrontLeft() ? 1 : 2)
        * (getIsEnabledFrontRight() ? 3 : 5)
        * (getIsEnabledRearLeft() ? 7 : 11)
        * (getIsEnabledRearRight() ? 13 : 17);
  }
}
