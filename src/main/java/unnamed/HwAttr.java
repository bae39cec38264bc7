/*
 * Named integer constants for styling attributes such as colors, toggle style and animation
 * switches; the class holds only compile-time values and has no behavior.
 */
package unnamed;

public final class HwAttr {
    public static final int hwBgEndColor = 2130968872;
    public static final int hwBgStartColor = 2130968873;
    public static final int hwClickAnimationEnabled = 2130968886;
    public static final int hwColumnEnabled = 2130968894;
    public static final int hwFocusedElevationEnabled = 2130968921;
    public static final int hwFocusedGradientAnimEnabled = 2130968922;
    public static final int hwFocusedPathColor = 2130968923;
    public static final int hwFocusedScaleAnimEnabled = 2130968924;
    public static final int hwSensitivityMode = 2130968985;
    public static final int hwToggleStrokeColor = 2130969019;
    public static final int hwToggleStyle = 2130969020;
}
