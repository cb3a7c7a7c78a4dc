/*
 * Wraps a UInt8 so that instances compare and hash by value; buildOrReturnNullOnNull copies the
 * value or returns null for null input.
 */
package common.system.mod4.reports.inputs;

import domain.vehicle.v1.models.UInt8;

public final class UInt8WithEquals extends UInt8 {


  private UInt8WithEquals(UInt8 superUInt8) {
    super(superUInt8.getValue());
  }

  public static UInt8WithEquals buildOrReturnNullOnNull(UInt8 superUInt8) {
    return superUInt8 == null ? null : new UInt8WithEquals(superUInt8);
  }

  @Override
  public boolean equals(Object o) {

    if (this == o) {
      return true;
    }
    // A plain UInt8 with the same value is not equal, because the runtime classes differ.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    UInt8 that = (UInt8) o;

    return getValue() == that.getValue();
  }

  /**
   * Offsets the value by 31, so value 5 hashes to 36.
   */
  @Override
  public int hashCode() {
    return 31 + getValue();
  }
}
