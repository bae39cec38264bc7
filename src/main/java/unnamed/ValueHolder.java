/*
 * Extends ResultSource with a getter for a held result of type R.
 */
package unnamed;

public interface ValueHolder<R> extends ResultSource<R> {
    R getResult();
}
