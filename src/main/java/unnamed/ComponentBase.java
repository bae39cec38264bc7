package unnamed;

/**
 * Marker of interfaces that are looked up through {@link ComponentLookup}.
 */
public interface ComponentBase {
}
