/*
 * Holds int constants named for notification text appearances, click-effect styles and
 * recycler-view themes and widget styles, for other code to look up.
 */
package unnamed;

public final class RecyclerViewStyles {
  public static final int TextAppearance_Compat_Notification = 2131820961;

  public static final int TextAppearance_Compat_Notification_Info = 2131820962;

  public static final int TextAppearance_Compat_Notification_Line2 = 2131820964;

  public static final int TextAppearance_Compat_Notification_Time = 2131820967;

  public static final int TextAppearance_Compat_Notification_Title = 2131820969;

  public static final int Theme_Emui_HwRecyclerView = 2131821036;

  public static final int Widget_Compat_NotificationActionContainer = 2131821162;

  public static final int Widget_Compat_NotificationActionText = 2131821163;

  /**
   * Same value as Widget_Emui in CheckBoxStyles.
   */
  public static final int Widget_Emui = 2131821174;

  public static final int Widget_Emui_HwClickEffectStyle = 2131821227;

  public static final int Widget_Emui_HwClickEffectStyle_Dark = 2131821228;

  public static final int Widget_Emui_HwClickEffectStyle_Light = 2131821229;

  /**
   * Assigned in the static block rather than inline, so it is not a compile-time constant and
   * callers read it at run time instead of inlining it. Its value, 2131821350, sits just before
   * Widget_Emui_HwRecyclerView_Dark (2131821351).
   */
  public static final int Widget_Emui_HwRecyclerView;

  public static final int Widget_Emui_HwRecyclerView_Dark = 2131821351;

  public static final int Widget_Emui_HwRecyclerView_Light = 2131821352;

  public static final int Widget_Emui_HwRecyclerView_Translucent = 2131821353;

  static {
    Widget_Emui_HwRecyclerView = 2131821350;
  }
}
