package unnamed;

import android.content.res.ColorStateList;

import androidx.annotation.Nullable;

/**
 * Colours of ripples.
 */
public final class RippleColorUtil {

    private RippleColorUtil() {
    }

    /**
     * The colour list a RippleDrawable takes: the given one, or transparent for none.
     */
    public static ColorStateList toRippleColor(@Nullable ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(0);
    }
}
