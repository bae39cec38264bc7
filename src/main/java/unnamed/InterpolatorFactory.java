/*
 * Builds cubic Bezier path interpolators for animations; each pair of arguments is a control point
 * (x1, y1, x2, y2), and the curve runs from (0,0) to (1,1).
 */
package unnamed;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public class InterpolatorFactory {
    public static Interpolator getDecelerateInterpolator() {
        return PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f);
    }

    public static Interpolator getAccelerateInterpolator() {
        return PathInterpolatorCompat.create(0.4f, 0.0f, 1.0f, 1.0f);
    }

    public static Interpolator getStandardInterpolator() {
        return PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f);
    }
}
