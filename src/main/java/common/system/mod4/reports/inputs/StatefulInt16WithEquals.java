/*
 * Wraps a StatefulInt16 so that equality and hashing use its value and state together;
 * buildOrReturnNullOnNull copies both into the wrapper or returns null for null input.
 */
package common.system.mod4.reports.inputs;

import domain.vehicle.v1.models.StatefulInt16;

public final class StatefulInt16WithEquals extends StatefulInt16 {

  private StatefulInt16WithEquals(StatefulInt16 superStatefulInt16) {
    super(superStatefulInt16.getValue(), superStatefulInt16.getState());
  }

  public static StatefulInt16 buildOrReturnNullOnNull(StatefulInt16 superStatefulInt16) {
    return superStatefulInt16 == null ? null : new StatefulInt16WithEquals(superStatefulInt16);
  }

  @Override
  public boolean equals(Object o) {

    if (this == o) {
      return true;
    }
    // Only another StatefulInt16WithEquals can be equal, not a plain StatefulInt16.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    StatefulInt16 that = (StatefulInt16) o;

    if (getValue() != that.getValue()) {
      return false;
    }

    return getState() == that.getState();
  }

  /**
   * Product of both fields, e.g. value 10 and state 1 give 31*10*1 = 310.
   */
  @Override
  public int hashCode() {
    return 31 * getValue() * getState();
  }
}
