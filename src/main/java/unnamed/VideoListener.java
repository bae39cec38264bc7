package unnamed;

/**
 * Video output events of Player2.
 */
public interface VideoListener {

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    /**
     * The size of the surface the video renders into changed; VideoSizeDispatcher holds the
     * default handling.
     */
    void onSurfaceSizeChanged(int width, int height);

    void onRenderedFirstFrame();
}
