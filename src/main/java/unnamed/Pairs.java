/*
 * Creates a Pair2 holding the two given values in order.
 */
package unnamed;

public final class Pairs {
    public static final <A, B> Pair2<A, B> pairOf(A a, B b) {
        return new Pair2<>(a, b);
    }
}
