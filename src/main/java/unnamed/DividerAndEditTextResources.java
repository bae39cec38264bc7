/*
 * Holds int constants named for horizontal dividers, edit-text backgrounds, bubbles, cursor and
 * password icons, and notification backgrounds. Most come as a light and dark pair. Three of them
 * are set in the static block and the rest inline.
 */
package unnamed;

public final class DividerAndEditTextResources {
  /**
   * In most pairs the _dark member is the next integer, e.g. emui_horizontal_divider 2131230957
   * and emui_horizontal_divider_dark 2131230958.
   */
  public static final int emui_horizontal_bolded_divider = 2131230953;

  public static final int emui_horizontal_bolded_divider_dark = 2131230954;

  public static final int emui_horizontal_bolded_divider_no_padding = 2131230955;

  public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131230956;

  public static final int emui_horizontal_divider = 2131230957;

  public static final int emui_horizontal_divider_dark = 2131230958;

  public static final int emui_horizontal_divider_nopadding = 2131230959;

  public static final int emui_horizontal_divider_nopadding_dark = 2131230960;

  /**
   * The edit-text constants run consecutively from 2131231189 to 2131231219, including the three
   * that are assigned in the static block.
   */
  public static final int hwedittext_bg_error = 2131231189;

  public static final int hwedittext_bg_error_dark = 2131231190;

  public static final int hwedittext_bg_error_press = 2131231191;

  public static final int hwedittext_bg_error_press_dark = 2131231192;

  public static final int hwedittext_bubble = 2131231193;

  public static final int hwedittext_bubble_dark = 2131231194;

  public static final int hwedittext_bubble_error = 2131231195;

  public static final int hwedittext_bubble_error_dark = 2131231196;

  /**
   * Declared blank and assigned in the static block, so unlike the inline constants it is not a
   * compile-time constant and is not inlined into code that reads it.
   */
  public static final int hwedittext_cursor;

  public static final int hwedittext_default_bubble_emui = 2131231198;

  public static final int hwedittext_default_bubble_emui_dark = 2131231199;

  public static final int hwedittext_default_bubble_press_emui = 2131231200;

  public static final int hwedittext_default_bubble_press_emui_dark = 2131231201;

  public static final int hwedittext_default_linear_actived_emui = 2131231202;

  public static final int hwedittext_default_linear_actived_emui_dark = 2131231203;

  public static final int hwedittext_default_linear_emui = 2131231204;

  public static final int hwedittext_default_linear_emui_dark = 2131231205;

  public static final int hwedittext_default_linear_error_emui = 2131231206;

  public static final int hwedittext_default_linear_error_emui_dark = 2131231207;

  public static final int hwedittext_default_linear_press_emui = 2131231208;

  public static final int hwedittext_default_linear_press_emui_dark = 2131231209;

  public static final int hwedittext_error_linear_press_emui = 2131231210;

  public static final int hwedittext_error_linear_press_emui_dark = 2131231211;

  /**
   * Assigned in the static block like hwedittext_cursor, so it is read at run time rather than
   * inlined.
   */
  public static final int hwedittext_ic_visibility_off_password;

  public static final int hwedittext_ic_visibility_password;

  public static final int hwedittext_icon_res_hot_bubble = 2131231214;

  public static final int hwedittext_icon_res_hot_linear = 2131231215;

  public static final int hwedittext_linear = 2131231216;

  public static final int hwedittext_linear_dark = 2131231217;

  public static final int hwedittext_linear_error = 2131231218;

  public static final int hwedittext_linear_error_dark = 2131231219;

  /**
   * The notification constants run consecutively from 2131231583 to 2131231594 and have no dark
   * variants.
   */
  public static final int notification_action_background = 2131231583;

  public static final int notification_bg = 2131231584;

  public static final int notification_bg_low = 2131231585;

  public static final int notification_bg_low_normal = 2131231586;

  public static final int notification_bg_low_pressed = 2131231587;

  public static final int notification_bg_normal = 2131231588;

  public static final int notification_bg_normal_pressed = 2131231589;

  public static final int notification_icon_background = 2131231590;

  public static final int notification_template_icon_bg = 2131231591;

  public static final int notification_template_icon_low_bg = 2131231592;

  public static final int notification_tile_bg = 2131231593;

  public static final int notify_panel_notification_icon_bg = 2131231594;

  static {
    // 2131231197 fills the slot between hwedittext_bubble_error_dark (2131231196) and
    // hwedittext_default_bubble_emui (2131231198).
    hwedittext_cursor = 2131231197;
    // These two fill the slots between hwedittext_error_linear_press_emui_dark (2131231211) and
    // hwedittext_icon_res_hot_bubble (2131231214).
    hwedittext_ic_visibility_off_password = 2131231212;
    hwedittext_ic_visibility_password = 2131231213;
  }
}
