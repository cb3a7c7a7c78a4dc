/*
 * Wraps a Bool in a subclass that compares and hashes by its boolean value;
 * buildOrReturnNullOnNull copies the value into a new wrapper and passes a null input through as
 * null.
 */
package common.system.mod4.reports.inputs;

import domain.vehicle.v1.models.Bool;

public final class BoolWithEquals extends Bool {

  private BoolWithEquals(Bool superBool) {
    super(superBool.getValue());
  }

  public static BoolWithEquals buildOrReturnNullOnNull(Bool superBool) {
    return superBool == null ? null : new BoolWithEquals(superBool);
  }

  @Override
  public boolean equals(Object o) {

    if (this == o) {
      return true;
    }
    // Comparing getClass() means only another BoolWithEquals can be equal; a plain Bool holding
    // the same value is not.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Bool that = (Bool) o;

    return getValue() == that.getValue();
  }

  /**
   * Gives 31 for true and 32 for false, so equal values always hash alike.
   */
  @Override
  public int hashCode() {

    int hs = 31;

    hs += getValue() ? 0 : 1;

    return hs;
  }
}
