package unnamed;

import com.huawei.connect.R;

/**
 * Styleable resources of the framework parts, by their names in the app's R class.
 */
public final class StyleableResources {
    public static final int[] HwDotsPageIndicator = R.styleable.HwDotsPageIndicator;
    public static final int HwDotsPageIndicator_hwIsAutoPlay = R.styleable.HwDotsPageIndicator_hwIsAutoPlay;
    public static final int HwDotsPageIndicator_hwIsShowAsDot = R.styleable.HwDotsPageIndicator_hwIsShowAsDot;
    public static final int HwDotsPageIndicator_hwNumTextColor = R.styleable.HwDotsPageIndicator_hwNumTextColor;
    public static final int HwDotsPageIndicator_hwSelectedDotColor = R.styleable.HwDotsPageIndicator_hwSelectedDotColor;
    public static final int HwDotsPageIndicator_hwUnselectedDotColor = R.styleable.HwDotsPageIndicator_hwUnselectedDotColor;

    private StyleableResources() {
    }
}
