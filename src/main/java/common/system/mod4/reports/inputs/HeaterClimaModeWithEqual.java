/*
 * Wraps a HeaterClimaMode so that two wrappers are equal exactly when reason and status match;
 * buildOrReturnNullOnNull returns null for a null input.
 */
package common.system.mod4.reports.inputs;

import domain.vehicle.v1.models.HeaterClimaMode;

public final class HeaterClimaModeWithEqual extends HeaterClimaMode {

  private HeaterClimaModeWithEqual(HeaterClimaMode superHeaterClimaMode) {
    super(superHeaterClimaMode.getReason(), superHeaterClimaMode.getStatus());
  }

  public static HeaterClimaMode buildOrReturnNullOnNull(HeaterClimaMode superHeaterClimaMode) {
    return superHeaterClimaMode == null ? null : new HeaterClimaModeWithEqual(superHeaterClimaMode);
  }

  @Override
  public boolean equals(Object o) {

    if (this == o) {
      return true;
    }
    // Requires the same runtime class, so a plain HeaterClimaMode never equals a wrapper.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    HeaterClimaMode that = (HeaterClimaMode) o;

    if (getReason() != that.getReason()) {
      return false;
    }

    return getStatus() == that.getStatus();
  }

  /**
   * Product of both fields, e.g. reason 2 and status 3 give 31*2*3 = 186.
   */
  @Override
  public int hashCode() {
    return 31 * getReason() * getStatus();
  }
}
