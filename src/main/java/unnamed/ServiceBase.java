package unnamed;

/**
 * A service class that can be registered by name in {@link ServiceRegistry}.
 */
public interface ServiceBase {
}
