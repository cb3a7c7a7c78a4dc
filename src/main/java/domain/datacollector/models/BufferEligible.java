/*
 * Common view of an ID-keyed, timestamped value and its buffered flag.
 */
package domain.datacollector.models;

public interface BufferEligible {
  long id();

  Object value();
  String stringValue();

  long timestamp();

  boolean isBuffered();
}
