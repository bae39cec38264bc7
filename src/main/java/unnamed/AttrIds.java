/*
 * Holds fixed int ids for named attributes, such as font, font-provider and hw-prefixed click,
 * focus and scroll attributes. Most values are compile-time constants, so classes that use them
 * copy the number in when they compile.
 */
package unnamed;

public final class AttrIds {
    public static final int alpha = 2130968616;
    public static final int font = 2130968838;
    public static final int fontProviderAuthority = 2130968840;
    public static final int fontProviderCerts = 2130968841;
    public static final int fontProviderFetchStrategy = 2130968842;
    public static final int fontProviderFetchTimeout = 2130968843;
    public static final int fontProviderPackage = 2130968844;
    public static final int fontProviderQuery = 2130968845;
    public static final int fontStyle = 2130968846;
    public static final int fontVariationSettings = 2130968848;
    public static final int fontWeight = 2130968849;
    public static final int hwBgEndColor = 2130968872;
    public static final int hwBgStartColor = 2130968873;
    public static final int hwBlurEffectEnable = 2130968874;
    public static final int hwClickAnimationEnabled = 2130968886;
    public static final int hwClickEffectAlpha = 2130968887;
    public static final int hwClickEffectColor = 2130968888;
    public static final int hwClickEffectCornerRadius = 2130968889;
    public static final int hwClickEffectForceDoScaleAnim = 2130968890;
    public static final int hwClickEffectMaxRecScale = 2130968891;
    public static final int hwClickEffectMinRecScale = 2130968892;
    public static final int hwClickEffectStyle = 2130968893;
    public static final int hwColumnEnabled = 2130968894;
    public static final int hwFocusedElevationEnabled = 2130968921;
    public static final int hwFocusedGradientAnimEnabled = 2130968922;
    public static final int hwFocusedPathColor = 2130968923;
    public static final int hwFocusedScaleAnimEnabled = 2130968924;
    public static final int hwFromXDelta = 2130968925;
    public static final int hwFromYDelta = 2130968926;
    /**
     * Assigned in the static block rather than inline, so this is not a constant expression:
     * readers fetch it from this class at run time instead of copying the number in.
     */
    public static final int hwHorizontalScrollViewStyle;
    /**
     * Mirrors the attribute id of the same name in the connect package's R class, so it tracks
     * whatever value that class holds.
     */
    public static final int hwProgressButtonStyle = com.huawei.connect.R.attr.hwProgressButtonStyle;
    public static final int hwSensitivityMode = 2130968985;
    public static final int hwToXDelta = 2130969017;
    public static final int hwToYDelta = 2130969018;
    public static final int ttcIndex = 2130969398;

    static {
        // Runs once, when the class is first initialised, before any read of
        // hwHorizontalScrollViewStyle can finish.
        hwHorizontalScrollViewStyle = 2130968931;
    }
}
