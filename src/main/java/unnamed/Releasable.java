package unnamed;

/**
 * An object that holds something to give up when it is no longer used.
 */
public interface Releasable {

    void release();
}
