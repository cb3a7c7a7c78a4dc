/*
 * Wraps a StatefulUInt8 so that equality and hashing use its value and state together;
 * buildOrReturnNullOnNull copies both into the wrapper or returns null for null input.
 */
package common.system.mod4.reports.inputs;

import domain.vehicle.v1.models.StatefulUInt8;

public final class StatefulUInt8WithEquals extends StatefulUInt8 {

  private StatefulUInt8WithEquals(StatefulUInt8 superStatefulUInt8) {
    super(superStatefulUInt8.getValue(), superStatefulUInt8.getState());
  }

  public static StatefulUInt8 buildOrReturnNullOnNull(StatefulUInt8 superStatefulUInt8) {
    return superStatefulUInt8 == null ? null : new StatefulUInt8WithEquals(superStatefulUInt8);
  }

  @Override
  public boolean equals(Object o) {

    if (this == o) {
      return true;
    }
    // Only another StatefulUInt8WithEquals can be equal, not a plain StatefulUInt8.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    StatefulUInt8 that = (StatefulUInt8) o;

    if (getValue() != that.getValue()) {
      return false;
    }

    return getState() == that.getState();
  }

  /**
   * Product of both fields, e.g. value 5 and state 2 give 31*5*2 = 310.
   */
  @Override
  public int hashCode() {
    return 31 * getValue() * getState();
  }
}
