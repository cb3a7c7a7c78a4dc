/*
 * Wraps a byte payload with an ID and timestamp, copying the array on entry and exit so it stays
 * unchanged.
 */
package domain.datacollector.models.local;

import domain.datacollector.models.BufferEligible;

public class ComplexDataStructure implements BufferEligible {
  private final long mTimestamp;
  private final byte[] mData;
  private final long mId;

  public ComplexDataStructure(long timestamp, long id, byte[] data) {
    mTimestamp = timestamp;
    mId = id;
    // Copying here keeps later writes by the caller out of the stored payload; a null array throws
    // NullPointerException.
    mData = data.clone();
  }

  @Override
  public Object value() {
    return mData.clone();
  }

  @Override
  public String stringValue() {
    StringBuilder builder = new StringBuilder();
    for (byte b : mData.clone()) {
      // Two lowercase hex digits per byte, so byte -1 gives "ff".
      builder.append(String.format("%02x", b));
    }
    return builder.toString();
  }

  @Override
  public long id() {
    return mId;
  }

  @Override
  public long timestamp() {
    return mTimestamp;
  }

  @Override
  public boolean isBuffered() {
    // Always buffered, unlike BusSignal's flag.
    return true;
  }

  public byte[] getData() {
    return mData.clone();
  }
}
