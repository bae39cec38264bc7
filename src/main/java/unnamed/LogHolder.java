/*
 * A lazily created process-wide holder for a LogSink. getInstance is synchronized so that
 * concurrent first calls create only one instance.
 */
package unnamed;

public class LogHolder {
  public LogSink sink;
  public static LogHolder instance;

  public static synchronized LogHolder getInstance() {
    if (instance == null) {
      instance = new LogHolder();
    }
    return instance;
  }

  /**
   * Returns whatever the sink field currently holds, which is null until something assigns it.
   */
  public LogSink getSink() {
    return sink;
  }

  public interface LogSink {
    void write(String content);
  }
}
