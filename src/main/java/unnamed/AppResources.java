package unnamed;

/**
 * The theme-aware resources of a context, as ContextResourcesHelper resolves them.
 */
public interface AppResources extends ResourceProvider {
}
