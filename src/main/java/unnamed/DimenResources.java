package unnamed;

import com.huawei.connect.R;

/**
 * Dimension resources of the framework parts, by their names in the app's R class.
 */
public final class DimenResources {
    public static final int emui_text_size_body2 = R.dimen.emui_text_size_body2;
    public static final int hwdotspageindicator_default_dot_size = R.dimen.hwdotspageindicator_default_dot_size;
    public static final int hwdotspageindicator_default_gap = R.dimen.hwdotspageindicator_default_gap;
    public static final int hwdotspageindicator_default_selected_dot_size = R.dimen.hwdotspageindicator_default_selected_dot_size;
    public static final int hwdotspageindicator_margin_l = R.dimen.hwdotspageindicator_margin_l;
    public static final int hwdotspageindicator_margin_m = R.dimen.hwdotspageindicator_margin_m;
    public static final int hwdotspageindicator_total_height = R.dimen.hwdotspageindicator_total_height;

    private DimenResources() {
    }
}
