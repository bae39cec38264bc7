/*
 * Gives each of three column layouts a one-element id array holding the same attribute id, with an
 * index constant of 0 that selects that element.
 */
package unnamed;

public final class HwColumnAttrs {
    public static final int[] HwColumnFrameLayout = new int[]{2130968895};
    public static final int HwColumnFrameLayout_hwColumnType = 0;
    public static final int[] HwColumnLinearLayout = new int[]{2130968895};
    public static final int HwColumnLinearLayout_hwColumnType = 0;
    public static final int[] HwColumnRelativeLayout = new int[]{2130968895};
    public static final int HwColumnRelativeLayout_hwColumnType = 0;
}
