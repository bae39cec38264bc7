package unnamed;

/**
 * Callback for ActivityResultDispatcher.startForResult; the result payload arrives typed as T.
 */
public abstract class StartForResultCallback<T> extends ActivityResultCallback<T> {
}
