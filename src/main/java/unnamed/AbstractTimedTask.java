package unnamed;

/**
 * An output buffer of AsyncDecoder. Priority and timestamp are plain fields with no ordering rule
 * here. Subclasses supply execute, which hands the buffer back to its decoder.
 */
public abstract class AbstractTimedTask extends BaseTask {
    public int priority;

    public long timestamp;

    public int flags;

    public abstract void execute();

    public void clear() {
        flags = 0;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * A decode-only output (flag Integer.MIN_VALUE) is dropped rather than handed out.
     */
    public boolean shouldBeSkipped() {
        return (flags & Integer.MIN_VALUE) != 0;
    }
}
