package unnamed;

/**
 * Where TaskDispatcher runs a task.
 */
public enum ThreadMode {
    /**
     * On a worker of the shared pool, concurrently with other tasks.
     */
    CONCURRENT
}
