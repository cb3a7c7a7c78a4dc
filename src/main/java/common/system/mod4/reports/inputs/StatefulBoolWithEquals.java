/*
 * Wraps a StatefulBool so that equality and hashing use its value and state together;
 * buildOrReturnNullOnNull copies both into the wrapper or returns null for null input.
 */
package common.system.mod4.reports.inputs;

import domain.vehicle.v1.models.StatefulBool;

public final class StatefulBoolWithEquals extends StatefulBool {

  private StatefulBoolWithEquals(StatefulBool superStatefulBool) {
    super(superStatefulBool.getValue(), superStatefulBool.getState());
  }

  public static StatefulBool buildOrReturnNullOnNull(StatefulBool superStatefulBool) {
    return superStatefulBool == null ? null : new StatefulBoolWithEquals(superStatefulBool);
  }

  @Override
  public boolean equals(Object o) {

    if (this == o) {
      return true;
    }
    // Only another StatefulBoolWithEquals can be equal, not a plain StatefulBool.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    StatefulBool that = (StatefulBool) o;

    if (getValue() != that.getValue()) {
      return false;
    }

    return getState() == that.getState();
  }

  /**
   * State 4 with value true gives 31*4*1 = 124, with value false 31*4*2 = 248.
   */
  @Override
  public int hashCode() {

    return 31 * getState() * (getValue() ? 1 : 2);
  }
}
