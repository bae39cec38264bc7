/*
 * Holds two final values of any types, with value-based equals and hashCode and a "(first,
 * second)" string form.
 */
package unnamed;

import java.io.Serializable;

public final class Pair2<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair2(A a, B b) {
        this.first = a;
        this.second = b;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }

    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }

    /**
     * The same instance is equal at once; otherwise both components are compared with
     * Intrinsics.areEqual, whatever the type parameters are.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Pair2) {
                Pair2 pair = (Pair2) obj;
                if (Intrinsics.areEqual(this.first, pair.first) && Intrinsics.areEqual(this.second, pair.second)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Computed as 31 * hash(first) + hash(second), with null counting as 0; e.g. (null, null)
     * hashes to 0, which matches equals for equal components.
     */
    public int hashCode() {
        A a = this.first;
        int hashCode = (a != null ? a.hashCode() : 0) * 31;
        B b = this.second;
        return hashCode + (b != null ? b.hashCode() : 0);
    }
}
