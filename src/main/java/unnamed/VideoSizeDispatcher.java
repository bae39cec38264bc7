package unnamed;

/**
 * Default handling of VideoListener callbacks that a listener doesn't need.
 */
public final class VideoSizeDispatcher {

    private VideoSizeDispatcher() {
    }

    /**
     * The surface size is not used by the video kit: the render view lays itself out from the
     * video size, so nothing is done here.
     */
    public static void notifySurfaceSizeChanged(VideoListener listener, int width, int height) {
    }
}
