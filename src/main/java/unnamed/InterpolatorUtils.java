/*
 * Shared and newly built interpolators, plus integer interpolation between two values.
 */
package unnamed;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public class InterpolatorUtils {
    public static final Interpolator interpolator = new DefaultInterpolator();

    /**
     * Rounds the scaled distance before adding it, so lerp(10, 20, 0.25f) gives 10 + round(2.5) =
     * 13; fractions outside 0..1 extrapolate.
     */
    public static int lerp(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }

    public static Interpolator createInterpolator() {
        return PathInterpolatorCompat.create(0.2f, 0f, 0.2f, 1f);
    }
}
