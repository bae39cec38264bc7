/*
 * Ties the physics animation's generic type to itself and gives its parent a null target and
 * property.
 */
package unnamed;

public class TransitionBuilder extends PhysicsAnimation<TransitionBuilder> {

    public AnimationForce setFraction(float fraction) {
        throw null;
    }

    protected TransitionBuilder() {
        super((AnimationTarget) null, (AnimationProperty) null);
    }
}
