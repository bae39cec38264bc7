/*
 * Each index constant is the position of its attribute in the array below: theme is 0, color
 * policy is 1 and corner radius is 2.
 */
package unnamed;

public final class IdAuthButtonStyleable {
  public static final int HuaweiIdAuthButton_hwid_button_theme = 0;
  public static final int HuaweiIdAuthButton_hwid_color_policy = 1;
  public static final int HuaweiIdAuthButton_hwid_corner_radius = 2;
  public static final int[] HuaweiIdAuthButton = {
    R.attr.hwid_button_theme, R.attr.hwid_color_policy, R.attr.hwid_corner_radius
  };
}
