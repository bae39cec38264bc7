package unnamed;

/**
 * A page that shows a loading layout while its requests run.
 */
public interface LoadingCallback {
}
