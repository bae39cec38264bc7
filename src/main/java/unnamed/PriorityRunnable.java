/*
 * Pairs a Runnable with a Priority, replacing a null priority with Priority.DEFAULT; run only
 * delegates to the task, and order is not set here.
 */
package unnamed;

import org.xutilsfaqedition.common.task.Priority;

public class PriorityRunnable implements Runnable {

    public final Priority priority;

    public final Runnable task;

    public long order;

    public PriorityRunnable(Priority priority, Runnable task) {
        this.priority = priority == null ? Priority.DEFAULT : priority;
        this.task = task;
    }

    @Override
    public final void run() {
        task.run();
    }
}
