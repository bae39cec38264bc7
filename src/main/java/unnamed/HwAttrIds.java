/*
 * Holds fixed integer constants, one per named view attribute such as text auto-sizing, background
 * colours, focus and click animation flags, and text view style. Each is a compile-time constant,
 * so its value is inlined wherever it is referenced.
 */
package unnamed;

public final class HwAttrIds {
    public static final int hwAutoSizeMinTextSize = 2130968868;
    public static final int hwAutoSizeStepGranularity = 2130968869;
    public static final int hwAutoSizeTextType = 2130968870;
    public static final int hwBgEndColor = 2130968872;
    public static final int hwBgStartColor = 2130968873;
    public static final int hwClickAnimationEnabled = 2130968886;
    public static final int hwColumnEnabled = 2130968894;
    public static final int hwFocusedElevationEnabled = 2130968921;
    public static final int hwFocusedGradientAnimEnabled = 2130968922;
    public static final int hwFocusedPathColor = 2130968923;
    public static final int hwFocusedScaleAnimEnabled = 2130968924;
    public static final int hwSensitivityMode = 2130968985;
    public static final int hwTextViewStyle = 2130969012;
}
