package unnamed;

import com.huawei.connect.R;

/**
 * View ids of the splash-screen video controller, by their names in the app's R class.
 */
public final class VideoKitIds {
    public static final int splashscreen_video_mute = R.id.splashscreen_video_mute;

    private VideoKitIds() {
    }
}
