package unnamed;

import com.huawei.connect.R;

/**
 * Drawables of the splash-screen video controller, by their names in the app's R class.
 */
public final class VideoKitDrawables {
    public static final int videokit_ic_sound = R.drawable.videokit_ic_sound;
    public static final int videokit_ic_video_silence = R.drawable.videokit_ic_video_silence;

    private VideoKitDrawables() {
    }
}
