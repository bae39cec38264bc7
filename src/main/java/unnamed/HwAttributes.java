/*
 * Gives readable names to integer attribute identifiers for text, click effects, focus,
 * translation deltas, columns, buttons, auto-sizing, blur, fill colour and progress-bar styling.
 */
package unnamed;

public final class HwAttributes {

    /**
     * These are static final int constants, so Java copies their values into every class that
     * reads them. After a value changes here, those readers must be recompiled to pick it up.
     */
    public static final int hwAutoSizeTextType = 0x7f040126;
    public final static int hwTextViewStyle = 0x7f0401b4;
    public final static int hwSensitivityMode = 0x7f040199;

    /**
     * The click and focus entries configure the pressed and focused feedback of a view.
     */
    public final static int hwClickEffectColor = 0x7f040138;
    public final static int hwClickEffectAlpha = 0x7f040137;
    public final static int hwFocusedPathColor = 0x7f04015b;
    public final static int hwFocusedElevationEnabled = 0x7f040159;

    /**
     * The four delta names pair a start value and an end value on each of the x and y axes.
     */
    public final static int hwFromXDelta = 0x7f04015d;
    public final static int hwToXDelta = 0x7f0401b9;
    public final static int hwFromYDelta = 0x7f04015e;
    public final static int hwToYDelta = 0x7f0401ba;

    public final static int hwColumnEnabled = 0x7f04013e;

    public final static int hwButtonStyle = 0x7f040132;

    /**
     * The remaining names cover auto-size limits, background gradient ends, blur, button wait
     * colours, click-effect scaling, fill colour and progress-bar ring and tick settings.
     */
    public final static int hwAutoSizeMinTextSize = 0x7f040124;
    public final static int hwAutoSizeStepGranularity = 0x7f040125;
    public final static int hwBgEndColor = 0x7f040128;
    public final static int hwBgStartColor = 0x7f040129;
    public final static int hwBlurEffectEnable = 0x7f04012a;
    public final static int hwButtonWaitIconColor = 0x7f040133;
    public final static int hwButtonWaitTextColor = 0x7f040134;
    public final static int hwClickAnimationEnabled = 0x7f040136;
    public final static int hwClickEffectCornerRadius = 0x7f040139;
    public final static int hwClickEffectForceDoScaleAnim = 0x7f04013a;
    public final static int hwClickEffectMaxRecScale = 0x7f04013b;
    public final static int hwClickEffectMinRecScale = 0x7f04013c;
    public final static int hwClickEffectStyle = 0x7f04013d;
    public final static int hwFillColor = 0x7f040158;
    public final static int hwFocusedGradientAnimEnabled = 0x7f04015a;
    public final static int hwFocusedScaleAnimEnabled = 0x7f04015c;
    public final static int hwProgressBarRingTrackColor = 0x7f040178;
    public final static int hwProgressBarRingType = 0x7f040179;
    public final static int hwProgressBarRingWidth = 0x7f04017a;
    public final static int hwProgressBarStyle = 0x7f04017b;
    public final static int hwProgressBarTickWidth = 0x7f04017c;
}
