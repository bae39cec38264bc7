/*
 * Interpolator driven by a SpringForce. getInterpolation turns the fraction into scaled time,
 * samples the spring position, and reports position, velocity and acceleration to an optional
 * listener. It then divides the position by the spring's start-to-end distance. Each constructor
 * picks a minimum visible change from the animated property, which getValueThreshold reduces to
 * three quarters. The self type T lets setSpring be chained in subclasses.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.math.BigDecimal;

public abstract class PhysicsAnimation<T extends PhysicsAnimation<T>> implements Interpolator {
    /**
     * The thresholds evaluate to 0.001 by default, 0.1 for translation, 0.002 for rotation and
     * 1/256 for scale.
     */
    public static final float defaultThreshold = new BigDecimal("1").divide(new BigDecimal("1000")).floatValue();
    public static final float pixelThreshold = new BigDecimal("1").divide(new BigDecimal("10")).floatValue();
    public static final float rotationThreshold = new BigDecimal("1").divide(new BigDecimal("500")).floatValue();
    public static final float scaleThreshold = new BigDecimal("1").divide(new BigDecimal("256")).floatValue();
    public float endValue = Float.MAX_VALUE;
    public final ValueHolder valueHolder;
    public SpringForce spring;
    public UpdateListener updateListener;
    public float minimumVisibleChange;

    public T setSpring(SpringForce springForce) {
        this.spring = springForce;
        return (T) this;
    }

    public final <T extends SpringForce> T getSpring() {
        return (T) this.spring;
    }

    /**
     * Example: the 0.1 translation threshold gives 0.075.
     */
    public final float getValueThreshold() {
        return this.minimumVisibleChange * 0.75f;
    }

    public float getDamping() {
        return getSpring().getDampingRatio();
    }

    public float getValueRange() {
        return Math.abs(getSpring().getEndPosition() - getSpring().getStartPosition());
    }

    public <K> PhysicsAnimation(final ValueHolder<K> valueHolder, SpringForce springForce) {
        this.spring = springForce;
        this.valueHolder = valueHolder;
        // Properties are matched by identity against the shared AnimationProperties holders, and
        // any other holder gets 1.0.
        if (valueHolder == AnimationProperties.TRANSLATION_X || valueHolder == AnimationProperties.TRANSLATION_Y || valueHolder == AnimationProperties.TRANSLATION_Z) {
            this.minimumVisibleChange = pixelThreshold;
        } else if (valueHolder == AnimationProperties.SCALE) {
            this.minimumVisibleChange = scaleThreshold;
        } else if (valueHolder == AnimationProperties.ROTATION || valueHolder == AnimationProperties.ROTATION_X) {
            this.minimumVisibleChange = rotationThreshold;
        } else {
            this.minimumVisibleChange = 1.0f;
        }
    }

    public PhysicsAnimation(final FloatValue floatValue, SpringForce springForce) {
        this.spring = springForce;
        // Adapts a bare FloatValue into a ValueHolder that ignores the target object and reads and
        // writes the FloatValue directly.
        this.valueHolder = new ValueHolder("FloatValueHolder") {
            @Override
            public float getValue(Object obj) {
                return floatValue.getValue();
            }

            @Override
            public void setValue(Object obj, float f) {
                floatValue.setValue(f);
            }
        };
        this.minimumVisibleChange = defaultThreshold;
    }

    @Override
    public float getInterpolation(float f) {
        // Example: a fraction of 0.5 with a damping ratio of 0.8 gives a time of 0.5 * 0.8 / 1000
        // = 0.0004 before sampling.
        f = f * getDamping() / 1000.0f;
        float position = this.spring.getPosition(f);
        if (this.updateListener != null) {
            this.updateListener.onUpdate(f, position, this.spring.getVelocity(f), this.spring.getAcceleration(f));
        }
        // When the start and end positions are equal, the range is 0 and this float division
        // yields infinity or NaN.
        return position / getValueRange();
    }

    public interface UpdateListener {
        void onUpdate(float time, float position, float velocity, float acceleration);
    }
}
