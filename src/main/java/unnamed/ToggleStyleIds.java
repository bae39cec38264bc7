/*
 * Holds int ids for toggle-related theme and widget styles in default, dark, light and translucent
 * variants.
 */
package unnamed;

public final class ToggleStyleIds {
    public static final int Widget_Emui = 2131821174;
    /**
     * Set in the static block, so unlike the others it is not a compile-time constant and is read
     * from this class at run time.
     */
    public static final int Theme_Emui_HwToggle;
    public static final int Widget_Emui_HwToggle = 2131821391;
    public static final int Widget_Emui_HwToggle_Dark = 2131821392;
    public static final int Widget_Emui_HwToggle_Light = 2131821393;
    public static final int Widget_Emui_HwToggle_Translucent = 2131821394;

    static {
        Theme_Emui_HwToggle = 2131821043;
    }
}
