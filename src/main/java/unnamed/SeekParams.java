package unnamed;

/**
 * How far a seek may move from the asked position to reach a sync point: at most
 * toleranceBeforeUs before it and toleranceAfterUs after it.
 */
public final class SeekParams {

    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    public SeekParams(long toleranceBeforeUs, long toleranceAfterUs) {
        if (toleranceBeforeUs < 0 || toleranceAfterUs < 0) {
            throw new IllegalArgumentException("tolerances must not be negative");
        }
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }
}
