/*
 * Animates a float property with a spring. The TimedTrajectory solver works in offsets from
 * currentValue, the property value when the animation started, and each frame adds currentValue
 * back to get the absolute value. start binds a target and resets the solver with stiffness,
 * damping and the end offset. doAnimationFrame advances the solver each frame, first applying any
 * pendingTarget, and returns true once at rest. reset clears the binding and removes this
 * animation from FrameScheduler.
 */
package unnamed;

public class SpringAnimation extends PhysicsAnimation<SpringAnimation> {
    /**
     * All positions in the solver are relative to currentValue.
     */
    public TimedTrajectory solver;
    /**
     * Holds the absolute end value, not a speed: start sets it to endValue.
     */
    public float velocity = 0.0f;
    /**
     * Float.MAX_VALUE means no new end value is waiting; doAnimationFrame consumes any other value
     * once.
     */
    public float pendingTarget = Float.MAX_VALUE;
    public float currentValue = 0.0f;

    /**
     * Wraps a standalone FloatValue as a property, ignoring the target object, so an animation can
     * run without a real target.
     */
    public class FloatValueProperty extends ValueProperty<Object> {
        public final FloatValue floatValue;

        public FloatValueProperty(String propertyName, FloatValue floatValue) {
            super(propertyName);
            this.floatValue = floatValue;
        }

        @Override
        public void setValue(Object obj, float value) {
            this.floatValue.setValue(value);
        }

        @Override
        public float getValue(Object obj) {
            return this.floatValue.getValue();
        }
    }

    public <K> SpringAnimation(K target, ValueProperty<K> property, TimedTrajectory trajectory) {
        super(target, property);
        this.solver = trajectory;
        this.currentValue = property.getValue(target);
        this.solver.setThreshold(getThreshold());
        this.solver.setStartPosition(0.0f);
    }

    public <K> SpringAnimation start(K target, ValueProperty<K> property, float stiffness, float damping,
            float endValue, float startVelocity) {
        super.bindTarget(target, property);
        setStartVelocity(startVelocity);
        this.velocity = endValue;
        // With a target, the current value is read from it. With no target and no property, a
        // FloatValue holder starting at 0 is created. Otherwise the property is set to 0 on the
        // null target.
        if (this.target != null) {
            this.currentValue = this.property.getValue(this.target);
        } else if (this.property == null) {
            this.property = new FloatValueProperty("FloatValueHolder", new FloatValue(0.0f));
            this.currentValue = 0.0f;
        } else {
            this.property.setValue(this.target, 0.0f);
            this.currentValue = 0.0f;
        }
        this.solver.reset();
        this.solver.setStiffness(stiffness);
        this.solver.setDamping(damping);
        this.solver.setStartPosition(0.0f);
        // For example, currentValue 10 and endValue 50 make the solver run from 0 to 40.
        this.solver.setEndPosition(endValue - this.currentValue, startVelocity, -1L);
        return this;
    }

    public TimedTrajectory getSolver() {
        return this.solver;
    }

    public SpringAnimation reset() {
        this.target = null;
        this.property = null;
        setStartVelocity(0.0f);
        this.velocity = 0.0f;
        this.currentValue = 0.0f;
        this.solver.reset();
        this.solver.setStartPosition(0.0f);
        this.solver.setEndPosition(1.0f, 0.0f, -1L);
        FrameScheduler.getInstance().removeCallback(this);
        super.finish();
        return this;
    }

    public boolean isAtRest(float value, float velocity) {
        return this.solver.isAtEquilibrium(value, velocity);
    }

    @Override
    public boolean doAnimationFrame(long frameTime) {
        float pending = this.pendingTarget;
        if (pending != Float.MAX_VALUE) {
            // a pending end value is applied first, advancing only half a frame
            this.velocity = pending;
            this.pendingTarget = Float.MAX_VALUE;
            setStartVelocity(this.currentVelocity);
            this.currentValue = this.property.getValue(this.target);
            // Re-bases on the property's present value, so the solver aims at the new end minus
            // that value while keeping the current velocity.
            this.solver.updateEndPosition(this.velocity - this.currentValue, this.currentVelocity);
            PhysicsAnimation.MassState state = this.solver.advance(frameTime / 2);
            this.value = state.value + this.currentValue;
            this.currentVelocity = state.velocity;
        } else {
            PhysicsAnimation.MassState state = this.solver.advance(frameTime);
            this.value = state.value + this.currentValue;
            this.currentVelocity = state.velocity;
            // At rest, the value snaps to the end offset plus currentValue (40 plus 10 gives 50)
            // and velocity is zeroed. True ends the animation; every other frame returns false.
            if (isAtRest(this.value - this.currentValue, this.currentVelocity)) {
                this.value = this.solver.getEndPosition() + this.currentValue;
                this.currentVelocity = 0.0f;
                return true;
            }
        }
        return false;
    }
}
