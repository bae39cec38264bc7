package unnamed;

/**
 * Listener of the audio player for views that show its playback (the floating audio button).
 */
public interface IPlayer {

    void onProgress(int position, int duration);

    /**
     * The current item changed or started or stopped playing; null when nothing is current.
     */
    void onMediaChanged(MediaInfo mediaInfo);

    void onStateChange(int state);

    void onPause();

    void onStop();

    void onError(int errorCode, String errorMsg);

    void onBufferUpdate(int percent);
}
