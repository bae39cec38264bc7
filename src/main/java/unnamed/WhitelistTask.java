package unnamed;

/**
 * The AGWebView module's white list service (registered as IWhitelistTask): asks the server for
 * the domain white list, which is saved for the web view pages, and tells the listener when done.
 */
public class WhitelistTask {
}
