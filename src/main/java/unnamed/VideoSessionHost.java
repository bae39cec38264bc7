package unnamed;

import com.huawei.appgallery.videokit.api.WiseVideoView;

/**
 * Drives the video view that shows a key (or URL): starts, pauses, resumes and releases its
 * playback, and brings a full-screen view back into its page.
 */
public final class VideoSessionHost {

    private static final String TAG = "VideoSessionHost";

    public static final Companion Companion = new Companion();

    private static final VideoSessionHost INSTANCE = new VideoSessionHost();

    private VideoSessionHost() {
    }

    public static VideoSessionHost getInstance() {
        return INSTANCE;
    }

    public void start(String videoKey) {
        WiseVideoView view = find(videoKey);
        if (view != null) {
            view.start();
        }
    }

    public void startPlay(String videoKey) {
        start(videoKey);
    }

    /**
     * Plays a video whose player was prepared ahead.
     */
    public void playCached(String videoKey) {
        start(videoKey);
    }

    /**
     * Goes on with a paused video.
     */
    public void resume(String videoKey) {
        start(videoKey);
    }

    public void pause(String videoKey) {
        WiseVideoView view = find(videoKey);
        if (view != null) {
            view.pause();
        }
    }

    /**
     * Ends the playback and frees the player; the position is kept.
     */
    public void stop(String videoKey) {
        release(videoKey);
    }

    public void release(String videoKey) {
        WiseVideoView view = find(videoKey);
        if (view != null) {
            view.release();
        }
    }

    /**
     * Gives up a full-screen playback: the view leaves full screen and pauses.
     */
    public void cancel(String videoKey) {
        WiseVideoView view = find(videoKey);
        if (view != null) {
            view.exitFullScreen();
            view.pause();
        }
    }

    /**
     * Brings a full-screen view back into its page.
     */
    public void restore(String videoKey) {
        WiseVideoView view = find(videoKey);
        if (view != null) {
            view.exitFullScreen();
        }
    }

    private static WiseVideoView find(String videoKey) {
        WiseVideoView view = PlayProgressCache.findView(videoKey);
        if (view == null) {
            LogUtil.d(TAG, "no video view for " + videoKey);
        }
        return view;
    }

    /**
     * Access in the form Kotlin's companion gives Java callers.
     */
    public static final class Companion {
        private Companion() {
        }

        public VideoSessionHost getInstance() {
            return INSTANCE;
        }
    }
}
