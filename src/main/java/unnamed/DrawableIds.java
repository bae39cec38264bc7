/*
 * Holds drawable resource ids as int constants for auth button, update dialog and web view share
 * button images.
 */
package unnamed;

public final class DrawableIds {
  /**
   * These ids are literals, so unlike the last constant they do not follow the R class if
   * resources get new numbers.
   */
  public static final int hwid_auth_button_background = 2131231220;
  public static final int hwid_auth_button_normal = 2131231221;
  public static final int hwid_auth_button_round_black = 2131231222;
  public static final int hwid_auth_button_round_normal = 2131231223;
  public static final int hwid_auth_button_round_white = 2131231224;
  public static final int hwid_auth_button_white = 2131231225;

  public static final int upsdk_btn_emphasis_normal_layer = 2131231653;
  public static final int upsdk_cancel_bg = 2131231654;
  public static final int upsdk_cancel_normal = 2131231655;
  public static final int upsdk_cancel_pressed_bg = 2131231656;
  public static final int upsdk_third_download_bg = 2131231657;
  public static final int upsdk_update_all_button = 2131231658;

  /**
   * The web view's share button, by its name in the R class.
   */
  public static final int wisedist_button_share = R.drawable.wisedist_button_share;
}
