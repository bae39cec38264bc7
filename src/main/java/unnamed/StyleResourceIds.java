/*
 * Holds style identifiers as int constants named after their styles; most are literal compile-time
 * constants that the compiler inlines into code that references them.
 */
package unnamed;

public final class StyleResourceIds {
    public static final int Animation_Emui_HwSeekBar_TipsPopupWindow;
    public static final int TextAppearance_Compat_Notification = 2131820961;
    public static final int TextAppearance_Compat_Notification_Info = 2131820962;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131820964;
    public static final int TextAppearance_Compat_Notification_Time = 2131820967;
    public static final int TextAppearance_Compat_Notification_Title = 2131820969;
    public static final int Theme_Emui_HwSeekBar;
    public static final int Widget_Compat_NotificationActionContainer = 2131821162;
    public static final int Widget_Compat_NotificationActionText = 2131821163;
    public static final int Widget_Emui = 2131821174;
    public static final int Widget_Emui_HwClickEffectStyle = 2131821227;
    public static final int Widget_Emui_HwClickEffectStyle_Dark = 2131821228;
    public static final int Widget_Emui_HwClickEffectStyle_Light = 2131821229;
    public static final int Widget_Emui_HwSeekBar;
    public static final int Widget_Emui_HwSeekBar_Light = 2131821363;
    public static final int common_ui_customdialog = com.huawei.connect.R.style.common_ui_customdialog;

    static {
        // Assigning these three here instead of at declaration makes them non-constant fields, so
        // their values are read at run time after this class initializes rather than inlined.
        Animation_Emui_HwSeekBar_TipsPopupWindow = 2131820552;
        Theme_Emui_HwSeekBar = 2131821038;
        Widget_Emui_HwSeekBar = 2131821362;
    }
}
