package domain.datacollector.models.local;

import domain.datacollector.models.BufferEligible;
import domain.vehicle.v1.models.BusSignalInt64;
import domain.vehicle.v1.models.BusSignalUInt32;

public class BusSignal implements BufferEligible {
  private final long mId;
  private final long mValue;
  private final long mTimestamp;
  private final boolean mBuffered;

  /**
   * @param id The ID of this signal
   * @param value The value of this signal
   * @param timestamp The time when this signal was measured in milliseconds. This usually is
   *     (seconds * 1000) + milliseconds
   * @param buffered If true this {@link BusSignal} is considered buffered, otherwise not.
   */
  public BusSignal(long id, long value, long timestamp, boolean buffered) {
    mId = id;
    mValue = value;
    mTimestamp = timestamp;
    mBuffered = buffered;
  }

  /**
   * @param id The ID of this signal
   * @param value The value of this signal
   * @param timestamp The time when this signal was measured in milliseconds. This usually is
   *     (seconds * 1000) + milliseconds
   */
  public BusSignal(long id, long value, long timestamp) {
    // Signals built without an explicit flag count as buffered.
    this(id, value, timestamp, true);
  }

  @Override
  public long id() {
    return mId;
  }

  @Override
  public Long value() {
    return mValue;
  }

  @Override
  public String stringValue() {
    return Long.toString(mValue);
  }

  @Override
  public long timestamp() {
    return mTimestamp;
  }

  @Override
  public boolean isBuffered() {
    return mBuffered;
  }

  @Override
  public boolean equals(Object obj) {
    // Equality ignores the buffered flag, so a buffered and an unbuffered signal with the same id,
    // value and timestamp are equal.
    return (obj instanceof BusSignal)
        && ((BusSignal) obj).id() == mId
        && ((BusSignal) obj).value() == mValue
        && ((BusSignal) obj).timestamp() == mTimestamp;
  }

  @Override
  public int hashCode() {
    // Folds each 64-bit field into 32 bits over the same three fields equals compares, so equal
    // signals hash alike.
    int result = (int) (mId ^ (mId >>> 32));
    result = 31 * result + (int) (mValue ^ (mValue >>> 32));
    result = 31 * result + (int) (mTimestamp ^ (mTimestamp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "BusSignal{"
        + "mId="
        + mId
        + ", mValue="
        + stringValue()
        + ", mTimestamp="
        + mTimestamp
        + '}';
  }

  /**
   * Transforms a {@link BusSignalUInt32} to a {@link BusSignal}
   *
   * @param signal The {@link BusSignalUInt32} object to be transformed
   * @return A new {@link BusSignal} object
   */
  public static BusSignal from(BusSignalUInt32 signal) {
    // Rejects null with IllegalStateException before the timestamp is read.
    if (signal == null) {
      throw new IllegalStateException("Transforming null value");
    }
    return new BusSignal(
        signal.getId(),
        signal.getValue(),
        millis(signal.getTimestamp().getSeconds(), signal.getTimestamp().getMilliseconds()));
  }

  /**
   * Transforms a {@link BusSignalInt64} to a {@link BusSignal}
   *
   * @param signal The {@link BusSignalInt64} object to be transformed
   * @return A new {@link BusSignal} object
   */
  public static BusSignal from(BusSignalInt64 signal) {
    // Rejects null with IllegalStateException before the timestamp is read.
    if (signal == null) {
      throw new IllegalStateException("Transforming null value");
    }
    return new BusSignal(
        signal.getId(),
        signal.getValue(),
        millis(signal.getTimestamp().getSeconds(), signal.getTimestamp().getMilliseconds()));
  }

  /**
   * Creates a timestamp of milliseconds from seconds and milliseconds
   *
   * @return A timestamps of milliseconds
   */
  private static long millis(long seconds, int milliseconds) {
    // Combines the two parts into one millisecond count, e.g. 12 seconds and 345 milliseconds give
    // 12345.
    return ((seconds * 1000) + milliseconds);
  }
}
