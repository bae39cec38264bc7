/*
 * The producer side of a Task: callers complete the task with setResult or setException and hand
 * getTask to consumers. The executor constructor schedules a call to the task's dispatch on that
 * executor.
 */
package unnamed;

public class TaskCompletionSource<TResult> {

    public final Task<TResult> source = new Task<TResult>();

    public TaskCompletionSource() {

    }

    public TaskCompletionSource(TaskExecutor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TaskCompletionSource.getSource(TaskCompletionSource.this).dispatch();
            }
        });
    }

    public static Task getSource(TaskCompletionSource completionSource) {
        return completionSource.source;
    }

    public Task<TResult> getTask() {
        return source;
    }

    public void setException(Exception e) {
        source.setException(e);
    }

    public void setResult(TResult searchResult) {
        source.setResult(searchResult);
    }
}
