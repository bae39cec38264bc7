package unnamed;

/**
 * Root of the callback types handed to components (as {@link LifecycleCallback}); it asks for
 * nothing itself.
 */
public interface BaseCallback {
}
