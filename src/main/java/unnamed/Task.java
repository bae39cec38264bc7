package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The task implementation behind {@link TaskCompletionSource}. The first setResult or setException
 * completes it; later ones are ignored. Listeners added before completion wait in a list and are
 * told once, listeners added afterwards are told at once.
 */
public class Task<TResult> extends CompleteTask<TResult> {

    private final Object lock = new Object();

    private final List<CancellableListener<TResult>> listeners = new ArrayList<>();

    private boolean complete;

    private TResult result;

    private Exception exception;

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /**
     * These tasks have no cancellation: always false.
     */
    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public void setResult(TResult value) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
        }
        dispatch();
    }

    /**
     * A null exception is replaced by an IllegalStateException, so a failed task always has one.
     */
    public void setException(Exception e) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            exception = e != null ? e : new IllegalStateException("task failed without an exception");
        }
        dispatch();
    }

    /**
     * Hands the outcome to the listeners waiting for it; does nothing while the task runs.
     */
    public void dispatch() {
        List<CancellableListener<TResult>> waiting;
        synchronized (lock) {
            if (!complete) {
                return;
            }
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CancellableListener<TResult> listener : waiting) {
            listener.onComplete(this);
        }
    }

    private CompleteTask<TResult> add(CancellableListener<TResult> listener) {
        boolean now;
        synchronized (lock) {
            now = complete;
            if (!now) {
                listeners.add(listener);
            }
        }
        if (now) {
            listener.onComplete(this);
        }
        return this;
    }

    @Override
    public CompleteTask<TResult> addOnSuccessListener(SuccessListener<TResult> listener) {
        return addOnSuccessListener(TaskExecutors.uiThread(), listener);
    }

    @Override
    public CompleteTask<TResult> addOnSuccessListener(Executor executor, SuccessListener<TResult> listener) {
        return add(new CancellableOnSuccessListener<>(executor, listener));
    }

    @Override
    public CompleteTask<TResult> addOnFailureListener(FailureCallback listener) {
        return addOnFailureListener(TaskExecutors.uiThread(), listener);
    }

    @Override
    public CompleteTask<TResult> addOnFailureListener(Executor executor, FailureCallback listener) {
        return add(new TaskImpl<>(executor, listener));
    }

    @Override
    public CompleteTask<TResult> addOnCompleteListener(CompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.uiThread(), listener);
    }

    @Override
    public CompleteTask<TResult> addOnCompleteListener(Executor executor, CompleteListener<TResult> listener) {
        return add(new CancellableCompleteListener<>(executor, listener));
    }

    @Override
    public CompleteTask<TResult> addListener(ResultListener<TResult> listener) {
        return addOnSuccessListener(TaskExecutors.b(), listener);
    }

    @Override
    public CompleteTask<TResult> addListener(ErrorListener listener) {
        return addOnFailureListener(TaskExecutors.b(), listener);
    }

    @Override
    public <TContinuationResult> CompleteTask<TContinuationResult> continueWithTask(Executor executor,
            Continuation<TResult, CompleteTask<TContinuationResult>> continuation) {
        final Task<TContinuationResult> next = new Task<>();
        addOnCompleteListener(executor, task -> {
            CompleteTask<TContinuationResult> inner;
            try {
                inner = continuation.then(task);
            } catch (Exception e) {
                next.setException(e);
                return;
            }
            if (inner == null) {
                next.setException(new NullPointerException("continuation returned a null task"));
                return;
            }
            inner.addOnCompleteListener(TaskExecutors.b(), innerTask -> {
                if (innerTask.isSuccessful()) {
                    next.setResult(innerTask.getResult());
                } else {
                    next.setException(innerTask.getException());
                }
            });
        });
        return next;
    }
}
