package unnamed;

/**
 * A block of work that TaskDispatcher runs off the main thread.
 */
public interface BlockTask {
    void run();
}
