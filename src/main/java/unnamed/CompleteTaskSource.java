package unnamed;

/**
 * Producer side of a CompleteTask, as TaskCompletionSource: setResult or setException completes
 * the task returned by getTask.
 *
 * @param <TResult> type of the result
 */
public class CompleteTaskSource<TResult> extends TaskCompletionSource<TResult> {
    public CompleteTaskSource() {
        super();
    }
}
