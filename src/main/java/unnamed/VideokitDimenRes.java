package unnamed;

import com.huawei.connect.R;

/**
 * Dimensions of the video kit, by their names in the app's R class.
 */
public final class VideokitDimenRes {
    public static final int videokit_card_stroke_width = R.dimen.videokit_card_stroke_width;

    private VideokitDimenRes() {
    }
}
