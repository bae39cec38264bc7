package unnamed;

/**
 * A party waiting for the outcome of a launch that needs a sign-in first (a web page, an app
 * launch); it is kept in {@link LaunchCallbackManager} under its key while it waits.
 */
public interface LaunchCallback {
}
