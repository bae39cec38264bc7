package unnamed;

/**
 * Marks a service interface that is looked up through {@link ComponentLookup}.
 */
public interface ServiceApi {
}
