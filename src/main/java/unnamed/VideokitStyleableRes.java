package unnamed;

import com.huawei.connect.R;

/**
 * Styleable resources of the video kit, by their names in the app's R class.
 */
public final class VideokitStyleableRes {
    public static final int[] VideoRoundCornerLayout = R.styleable.VideoRoundCornerLayout;
    public static final int VideoRoundCornerLayout_clip_background = R.styleable.VideoRoundCornerLayout_clip_background;
    public static final int VideoRoundCornerLayout_round_corner = R.styleable.VideoRoundCornerLayout_round_corner;
    public static final int VideoRoundCornerLayout_round_corner_bottom_left = R.styleable.VideoRoundCornerLayout_round_corner_bottom_left;
    public static final int VideoRoundCornerLayout_round_corner_bottom_right = R.styleable.VideoRoundCornerLayout_round_corner_bottom_right;
    public static final int VideoRoundCornerLayout_round_corner_top_left = R.styleable.VideoRoundCornerLayout_round_corner_top_left;
    public static final int VideoRoundCornerLayout_round_corner_top_right = R.styleable.VideoRoundCornerLayout_round_corner_top_right;
    public static final int VideoRoundCornerLayout_stroke_color = R.styleable.VideoRoundCornerLayout_stroke_color;
    public static final int VideoRoundCornerLayout_stroke_width = R.styleable.VideoRoundCornerLayout_stroke_width;

    private VideokitStyleableRes() {
    }
}
