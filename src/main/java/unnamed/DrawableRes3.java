package unnamed;

import com.huawei.connect.R;

/**
 * Drawables of the video kit's controllers, by their names in the app's R class.
 */
public final class DrawableRes3 {
    public static final int ic_empty = R.drawable.ic_empty;
    public static final int videokit_ic_brightness = R.drawable.videokit_ic_brightness;
    public static final int videokit_ic_play_lock = R.drawable.videokit_ic_play_lock;
    public static final int videokit_ic_play_unlock = R.drawable.videokit_ic_play_unlock;
    public static final int videokit_ic_public_play_big = R.drawable.videokit_ic_public_play_big;
    public static final int videokit_ic_sound = R.drawable.videokit_ic_sound;
    public static final int videokit_ic_video_exit_fullscreen = R.drawable.videokit_ic_video_exit_fullscreen;
    public static final int videokit_ic_video_fullscreen = R.drawable.videokit_ic_video_fullscreen;
    public static final int videokit_ic_video_silence = R.drawable.videokit_ic_video_silence;
    public static final int videokit_ic_volume = R.drawable.videokit_ic_volume;
    public static final int videokit_ic_volume_down = R.drawable.videokit_ic_volume_down;

    private DrawableRes3() {
    }
}
