package unnamed;

/**
 * The settings a {@link WebBridgeFactory} builds a web bridge with. Nothing in the app creates
 * one yet; its members come with its first user.
 */
public interface WebConfig {
}
