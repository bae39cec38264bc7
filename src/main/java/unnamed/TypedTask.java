package unnamed;

/**
 * A task run with an argument of type T; it hands its result to the listener.
 */
public abstract class TypedTask<T extends TaskParam> {

    /**
     * Told the result of the task.
     */
    public interface TaskListener {
        void onResult(TaskParam result);
    }

    public TaskListener listener;

    public abstract void execute(T args);
}
