package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Tints drawables for rendered (CSS-styled) views.
 */
public final class DrawableTintUtil {

    private DrawableTintUtil() {
    }

    public static Drawable tint(Drawable drawable, int color) {
        return DrawableUtil.tintDrawable(drawable, color);
    }
}
