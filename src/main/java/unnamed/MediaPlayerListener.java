package unnamed;

/**
 * Events of a MediaPlayer2, delivered to the view that shows it (WiseVideoView).
 */
public interface MediaPlayerListener extends ErrorSink {

    /**
     * The source is prepared and playback can start.
     */
    void onPrepared();

    void onCompletion();

    /**
     * what: 3 first frame rendered, 701 buffering started, 702 buffering finished; extra is the
     * position or 0.
     */
    void onInfo(int what, int extra);

    void onVideoSizeChanged(int width, int height);

    /**
     * Raw player state: playbackState 1 idle, 2 buffering, 3 ready, 4 ended.
     */
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onTracksChanged();
}
