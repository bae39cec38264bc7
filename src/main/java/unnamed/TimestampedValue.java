package unnamed;

/** Creates a Timestamped value */
public class TimestampedValue<T> {

  public T value;
  public long timestamp;

  public TimestampedValue(T val) {
    this.value = val;
    // Taken from ObjectRegistry.nextId, not from a clock.
    timestamp = ObjectRegistry.nextId();
  }

  /**
   * @see #getValue()
   * @return returns the value of this item.
   */
  public T getValue() {
    return value;
  }

  /**
   * @see #timestamp
   * @return the timestamp of creation of this value
   */
  public long getTimestamp() {
    return timestamp;
  }
}
