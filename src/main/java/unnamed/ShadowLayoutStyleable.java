package unnamed;

import com.huawei.connect.R;

/**
 * Styleable resources of the framework parts, by their names in the app's R class.
 */
public final class ShadowLayoutStyleable {
    public static final int[] AppGalleryShadowFrameLayout = R.styleable.AppGalleryShadowFrameLayout;
    public static final int AppGalleryShadowFrameLayout_shadowBackGroundColor = R.styleable.AppGalleryShadowFrameLayout_shadowBackGroundColor;
    public static final int AppGalleryShadowFrameLayout_shadowColor = R.styleable.AppGalleryShadowFrameLayout_shadowColor;
    public static final int AppGalleryShadowFrameLayout_shadowCornerRadius = R.styleable.AppGalleryShadowFrameLayout_shadowCornerRadius;
    public static final int AppGalleryShadowFrameLayout_shadowLimit = R.styleable.AppGalleryShadowFrameLayout_shadowLimit;

    private ShadowLayoutStyleable() {
    }
}
