package unnamed;

import com.huawei.connect.R;

/**
 * Styleable attribute arrays and indexes of the framework widgets, by their names in the app's R class.
 */
public final class StyleableIds {
    public static final int[] CustomFont = R.styleable.CustomFont;
    public static final int CustomFont_fontType = R.styleable.CustomFont_fontType;
    public static final int[] HwProgressButton = R.styleable.HwProgressButton;
    public static final int HwProgressButton_hwProgressButtonBackground = R.styleable.HwProgressButton_hwProgressButtonBackground;
    public static final int HwProgressButton_hwProgressButtonDynamicTextColor = R.styleable.HwProgressButton_hwProgressButtonDynamicTextColor;
    public static final int HwProgressButton_hwProgressButtonIsHighlight = R.styleable.HwProgressButton_hwProgressButtonIsHighlight;
    public static final int HwProgressButton_hwProgressButtonStaticTextColor = R.styleable.HwProgressButton_hwProgressButtonStaticTextColor;
    public static final int[] ToolBarIcon = R.styleable.ToolBarIcon;
    public static final int ToolBarIcon_tooltype = R.styleable.ToolBarIcon_tooltype;
    public static final int[] bounce_view = R.styleable.bounce_view;
    public static final int bounce_view_bounceEnable = R.styleable.bounce_view_bounceEnable;
    public static final int[] custom_title_bar = R.styleable.custom_title_bar;
    public static final int[] download_btn = R.styleable.download_btn;
    public static final int download_btn_downloadFixedWidth = R.styleable.download_btn_downloadFixedWidth;
    public static final int[] mask_view = R.styleable.mask_view;
    public static final int mask_view_corner_type = R.styleable.mask_view_corner_type;
    public static final int mask_view_round_type = R.styleable.mask_view_round_type;
    public static final int[] round_image_view = R.styleable.round_image_view;
    public static final int round_image_view_corner_radius = R.styleable.round_image_view_corner_radius;
    public static final int round_image_view_leftBottom_radius = R.styleable.round_image_view_leftBottom_radius;
    public static final int round_image_view_leftTop_radius = R.styleable.round_image_view_leftTop_radius;
    public static final int round_image_view_rightBottom_radius = R.styleable.round_image_view_rightBottom_radius;
    public static final int round_image_view_rightTop_radius = R.styleable.round_image_view_rightTop_radius;
    public static final int round_image_view_touch_drawable = R.styleable.round_image_view_touch_drawable;
    public static final int round_image_view_upround = R.styleable.round_image_view_upround;

    private StyleableIds() {
    }
}
