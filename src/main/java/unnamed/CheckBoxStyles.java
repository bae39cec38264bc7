/*
 * Holds int constants named for checkbox themes and widget styles, for other code to look up.
 */
package unnamed;

public final class CheckBoxStyles {
  /**
   * Assigned in the static block rather than inline, so it is not a compile-time constant and
   * callers read it at run time instead of inlining the value.
   */
  public static final int Theme_Emui_HwCheckBox;

  /**
   * Same value as Widget_Emui in RecyclerViewStyles.
   */
  public static final int Widget_Emui = 2131821174;

  public static final int Widget_Emui_HwCheckBox = 2131821216;

  public static final int Widget_Emui_HwCheckBox_Dark = 2131821217;

  public static final int Widget_Emui_HwCheckBox_Large = 2131821218;

  public static final int Widget_Emui_HwCheckBox_Large_Dark = 2131821219;

  public static final int Widget_Emui_HwCheckBox_Large_Light = 2131821220;

  public static final int Widget_Emui_HwCheckBox_Normal = 2131821221;

  public static final int Widget_Emui_HwCheckBox_Normal_Dark = 2131821222;

  public static final int Widget_Emui_HwCheckBox_Normal_Light = 2131821223;

  public static final int Widget_Emui_HwCheckBox_Small = 2131821224;

  public static final int Widget_Emui_HwCheckBox_Small_Dark = 2131821225;

  public static final int Widget_Emui_HwCheckBox_Small_Light = 2131821226;

  static {
    Theme_Emui_HwCheckBox = 2131821027;
  }
}
