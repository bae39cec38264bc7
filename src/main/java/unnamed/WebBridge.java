package unnamed;

/**
 * The bridge between a page's script and the app that a {@link WebBridgeFactory} builds for one
 * web view. Nothing in the app creates one yet; its members come with its first user.
 */
public interface WebBridge {
}
