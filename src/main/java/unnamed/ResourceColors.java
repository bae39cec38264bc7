package unnamed;

import com.huawei.connect.R;

/**
 * Colors of the video kit, by their names in the app's R class.
 */
public final class ResourceColors {
    public static final int video_progress_color = R.color.video_progress_color;
    public static final int videokit_color_card_stroke_normal = R.color.videokit_color_card_stroke_normal;
    public static final int videokit_transparent = R.color.videokit_transparent;
    public static final int videokit_update_tips_red = R.color.videokit_update_tips_red;

    private ResourceColors() {
    }
}
