package unnamed;

/**
 * Priority and timestamp are plain fields with no ordering rule here. Subclasses supply execute.
 */
public abstract class AbstractTimedTask extends BaseTask {
    public int priority;

    public long timestamp;

    public abstract void execute();
}
