/*
 * Maps an animation fraction onto the position of a spring model and scales that position back
 * into a fraction. Each constructor builds a SpringModel, sets origin 0 and a target, and installs
 * it with setSpring. getInterpolation then reads that spring on every call.
 */
package unnamed;

import android.util.Log;

/**
 * spring布局，阻尼等
 */
public class SpringInterpolator extends PhysicsAnimation<SpringInterpolator> {
    /**
     * log tag
     */
    public static final String TAG = SpringInterpolator.class.getSimpleName();

    public SpringInterpolator() {
        this(new FloatValue(0F));
    }

    public SpringInterpolator(FloatValue property) {
        super(property, null);
        // The default constructor passes 800 and 15 into the same slots that the other
        // constructors fill with damping and stiffness.
        SpringModel spring = new SpringModel(800F, 15F, getThreshold());
        spring.setValueThreshold(Math.abs(1F) * SpringModel.THRESHOLD_MULTIPLIER);
        spring.setOrigin(0);
        spring.setTarget(1F, 0F, -1);
        setSpring(spring);
    }

    public <K> SpringInterpolator(AnimatableProperty<K> fvProperty, float damping, float stiffness, float v0) {
        super(fvProperty, null);
        SpringModel spring = new SpringModel(damping, stiffness, getThreshold());
        spring.setOrigin(0);
        spring.setTarget(v0, 0, -1);
        setSpring(spring);
    }

    public <K> SpringInterpolator(AnimatableProperty<K> fvProperty, float damping, float stiffness, float v0, float initPosition) {
        super(fvProperty, null);
        SpringModel spring = new SpringModel(damping, stiffness, getThreshold());
        spring.setOrigin(0);
        spring.setTarget(v0, initPosition, -1);
        setSpring(spring);
    }

    @Override
    public float getInterpolation(float alpha) {
        // The superclass result is discarded; only the value computed below is returned.
        super.getInterpolation(alpha);

        // An alpha of exactly 1 returns 1 without consulting the spring, so the animation ends on
        // its final value.
        if (Float.compare(alpha, 1F) == 0) {
            return 1F;
        }

        float x = (alpha * getDamping()) / 1000F;
        float res = getSpring().getPosition(x);

        if(getSpring().isAtRest(x)){
            Log.i(TAG,"done at" + x);
        }

        float max = getSpring().getEndPosition();
        float min = getSpring().getStartPosition();
        float range = max - min;
        float modifyLimit = getSpring() instanceof SpringModel ? ((SpringModel) getSpring()).getModifyLimit() : 0f;
        modifyLimit = Math.abs(modifyLimit);
        float extendedRange = modifyLimit + range;

        float fixedRes;
        // With start 0 and end 1 the range is 1, so res is returned unchanged. With a zero range
        // and a modify limit of 2, a res of 0 gives (0 + 2) / 2 = 1.
        if (FloatUtils.isZero(range)) {
            fixedRes = (res + extendedRange) / extendedRange;
        } else {
            fixedRes = res / range;
        }

        return fixedRes;
    }
}
