package unnamed;

import android.graphics.Color;

/**
 * Colour helpers for picking bar icon colours.
 */
public final class NavigationBarColorUtils {

    /**
     * Relative luminance above which dark icons are used on a bar colour.
     */
    private static final double LIGHT_LUMINANCE = 0.5d;

    private NavigationBarColorUtils() {
    }

    /**
     * True for a light colour (dark icons stay readable on it); a fully transparent colour counts
     * as light.
     */
    public static boolean isLightColor(int color) {
        if (Color.alpha(color) == 0) {
            return true;
        }
        double r = channel(Color.red(color));
        double g = channel(Color.green(color));
        double b = channel(Color.blue(color));
        double luminance = 0.2126d * r + 0.7152d * g + 0.0722d * b;
        return luminance > LIGHT_LUMINANCE;
    }

    private static double channel(int value) {
        double c = value / 255d;
        return c <= 0.03928d ? c / 12.92d : Math.pow((c + 0.055d) / 1.055d, 2.4d);
    }
}
