package unnamed;

/**
 * The argument or result of a task.
 */
public interface TaskParam {
}
