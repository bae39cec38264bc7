package unnamed;

/**
 * Application listener when video is played.
 */
public interface PlayerListener {
    /**
     * Video play start event.
     */
    void onStart();

    /**
     * Video play resume event.
     */
    void onResume();

    /**
     * Video play pause event.
     */
    void onPause();

    /**
     * Video play stop event.
     */
    void onStop();

    /**
     * Video play error event.
     *
     * @param exception Video error exception
     */
    void onError(Exception exception);
}
