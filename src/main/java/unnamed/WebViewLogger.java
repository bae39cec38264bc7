/*
 * Logs for the web view under the tag "AGWebView", with one shared instance under three names and
 * long-named methods that pass straight to the base logger's short ones.
 */
package unnamed;

public class WebViewLogger extends BaseLogger {
  public static final WebViewLogger instance = new WebViewLogger();
  public static final WebViewLogger INSTANCE = instance;
  public static final WebViewLogger LOG = instance;
  public WebViewLogger() {
    super("AGWebView", 1);
  }

  /**
   * Long-named forms of the level methods, as the web view code calls them.
   */
  public void debug(String tag, String msg) {
    d(tag, msg);
  }

  public void info(String tag, String msg) {
    i(tag, msg);
  }

  public void warn(String tag, String msg) {
    w(tag, msg);
  }

  public void error(String tag, String msg) {
    e(tag, msg);
  }

  /**
   * Passes the throwable on so the base logger can record it together with the message.
   */
  public void error(String tag, String msg, Throwable tr) {
    e(tag, msg, tr);
  }
}
