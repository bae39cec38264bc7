package unnamed;

/**
 * Implemented by an activity whose user interface may come from a module with its own resources;
 * {@link ExposedUiDelegate} then gives it the module's resources, assets and theme.
 */
public interface ExposedUIModule {
}
