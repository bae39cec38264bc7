package unnamed;

public class WebViewLogger extends BaseLogger {
  /**
   * One shared logger instance, tagged "AGWebView".
   */
  public static final WebViewLogger instance = new WebViewLogger();
  public WebViewLogger() {
    super("AGWebView", 1);
  }
}
