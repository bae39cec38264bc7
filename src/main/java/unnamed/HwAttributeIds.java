/*
 * Holds two fixed int arrays and, for each one, named index constants that give each entry's
 * position. Code can then pick an entry by name instead of by a raw position.
 */
package unnamed;

/**
 * Class that contains references to Emui resources.
 */
public final class HwAttributeIds {

    /**
     * Seven entries, addressed by the indices 0 to 6 below.
     */
    public static final int[] HwClickEffect = new int[]{
        2130968874,
        2130968887,
        2130968888,
        2130968889,
        2130968890,
        2130968891,
        2130968892};

    /**
     * For example, HwClickEffect_hwClickEffectColor = 2 selects HwClickEffect[2], the third entry.
     */
    public static final int HwClickEffect_hwBlurEffectEnable = 0;

    public static final int HwClickEffect_hwClickEffectAlpha = 1;

    public static final int HwClickEffect_hwClickEffectColor = 2;

    public static final int HwClickEffect_hwClickEffectCornerRadius = 3;

    public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;

    public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;

    public static final int HwClickEffect_hwClickEffectMinRecScale = 6;

    /**
     * Four entries, addressed by the indices 0 to 3 below.
     */
    public static final int[] HwTranslateAnimation = new int[]{
        2130968925,
        2130968926,
        2130969017,
        2130969018};

    public static final int HwTranslateAnimation_hwFromXDelta = 0;

    public static final int HwTranslateAnimation_hwFromYDelta = 1;

    public static final int HwTranslateAnimation_hwToXDelta = 2;

    public static final int HwTranslateAnimation_hwToYDelta = 3;
}
