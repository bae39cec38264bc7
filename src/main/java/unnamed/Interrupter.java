package unnamed;

/**
 * A check that may hold up an activity's start (for example a root check) until its outcome is
 * known.
 */
public interface Interrupter {

    /**
     * Told the outcome of the interruption.
     */
    interface InterruptionListener {
        void onResult(boolean success);
    }

    boolean needInterruption();

    void doInterruption();

    void setListener(InterruptionListener listener);
}
