/*
 * Declares no members; its type parameter must be comparable to itself or to a supertype.
 */
package unnamed;

public interface ComparableBound<T extends Comparable<? super T>> {
}
