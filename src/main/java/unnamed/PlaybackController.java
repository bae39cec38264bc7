package unnamed;

/**
 * The interface of media playback controller.
 */
public interface PlaybackController {
    /**
     * Pause or resume playback.
     *
     * @param control the control message.
     */
    void play(MediaItem control, PlaybackCallback playbackCallback);

    /**
     * Check whether it is loading.
     *
     * @return whether it is loading.
     */
    boolean isLoading();

    /**
     * Check whether it is ready to playback.
     *
     * @return whether it is ready.
     */
    boolean isReady();

    /**
     * Check whether the control message is for the current media item.
     *
     * @param current the media item.
     * @return whether the media item is for current playback.
     */
    boolean isCurrent(MediaItem current);

    /**
     * get play state.
     *
     * @param controlId the control id.
     * @return the playing state.
     */
    int getStatus(String controlId);

    /**
     * get Current Url.
     *
     * @return the Current Url.
     */
    String getCurrentUrl();

    /**
     * Sets a standing callback, separate from the one handed to each play() call.
     */
    void setCallback(PlaybackCallback callback);
}
