package unnamed;

/**
 * An iterator over primitive ints: a() gives the next value, next() boxes it.
 */
public abstract class be1 extends kotlin.collections.IntIterator {

    /** Returns the next value; throws NoSuchElementException when there is none. */
    public abstract int a();

    @Override
    public final int nextInt() {
        return a();
    }
}
