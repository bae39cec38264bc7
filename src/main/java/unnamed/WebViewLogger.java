package unnamed;

public class WebViewLogger extends BaseLogger {
  /**
   * One shared logger instance, tagged "AGWebView".
   */
  public static final WebViewLogger instance = new WebViewLogger();
  public static final WebViewLogger INSTANCE = instance;
  public WebViewLogger() {
    super("AGWebView", 1);
  }
}
