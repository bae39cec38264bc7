/*
 * A Runnable that a priority queue can order, with a higher priority value first and, within equal
 * priorities, a lower sequence number first. execute moves a PENDING task to RUNNING and hands it
 * to a ThreadPoolExecutor. run then executes the delegate and marks the task FINISHED, so later
 * execute calls only log and return.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 有优先级的可执行任务
 */
public class PrioritizedTask implements Runnable, Comparable<PrioritizedTask> {

  /**
   * 取消标记，任务执行后若为 true 则回调onComplete()
   */
  public final AtomicBoolean cancelled = new AtomicBoolean(false);
  public TaskRequest request = null;
  /**
   * 优先级，默认普通优先级
   */
  public TaskPriority priority = TaskPriority.NORMAL;
  /**
   * 委托, 代表任务需要执行指令集
   */
  public BlockTask delegate;
  /**
   * 任务状态，默认处于PENDING状态
   */
  public volatile TaskState state = TaskState.PENDING;
  /**
   * Needs to be set before queueing to get first-in-first-out order within a priority; tasks that
   * never receive one all compare as 0.
   */
  public int sequenceNumber;

  /**
   * @param priority 优先级
   * @param delegate 任务需要执行的委托
   */
  public PrioritizedTask(TaskRequest request, TaskPriority priority, BlockTask delegate) {
    this.request = request;
    this.priority = priority;
    this.delegate = delegate;
  }

  public void setSequenceNumber(int sequenceNumber) {
    this.sequenceNumber = sequenceNumber;
  }

  /**
   * Equality stays identity-based, so compareTo returning 0 for the same priority and sequence
   * number does not make two tasks equal.
   */
  @Override
  public boolean equals(Object o) {
    return super.equals(o);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  public final void run() {
    delegate.run();
    state = TaskState.FINISHED;
    // onComplete runs only when the cancel flag was set, and only after the delegate has already
    // run.
    if (isCancelled()) {
      onComplete();
    }
  }

  /**
   * 优先级值越大越优先，优先级相同时序号越小越优先
   */
  @Override
  public final int compareTo(PrioritizedTask another) {
    int result;
    // For example, priorities 5 and 3 give -1, so the 5 sorts first; equal priorities with
    // sequence numbers 2 and 7 also give -1.
    if ((priority.getValue() > another.priority.getValue())) {
      result = -1;
    } else if (priority.getValue() < another.priority.getValue()) {
      result = 1;
    } else {
      // 同优先级时按序号实现先进先出
      result = this.sequenceNumber < another.sequenceNumber ? -1
          : (this.sequenceNumber > another.sequenceNumber ? 1 : 0);
    }
    return result;
  }

  public BlockTask getDelegate() {
    return delegate;
  }

  public TaskRequest getRequest() {
    return request;
  }

  public boolean isCancelled() {
    return cancelled.get();
  }

  public final void onComplete() {
  }

  /**
   * 将自己加入线程池执行任务
   */
  public final void execute(ThreadPoolExecutor executor) {
    if (state != TaskState.PENDING) {
      switch (state) {
        case RUNNING:
          LogUtil.d("DispatchWorkItem", "Cannot execute task: the task is already running.");
          break;
        case FINISHED:
          LogUtil
                  .d("DispatchWorkItem", "Cannot execute task: the task has already been executed (a task can be executed only once)");
          break;
        default:
          break;
      }
    } else {
      // The state becomes RUNNING before submission, so an execute call made before run starts is
      // already rejected.
      state = TaskState.RUNNING;
      executor.execute(this);
    }
  }

  /**
   * 任务状态
   */
  public enum TaskState {
    PENDING,
    RUNNING,
    FINISHED
  }

}
