package unnamed;

import android.view.animation.Interpolator;

/**
 * The app's default animation curve: starts and ends slowly, fastest in the middle (a cosine
 * curve, as the platform's accelerate-decelerate interpolator).
 */
public class DefaultInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
