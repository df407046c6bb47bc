/*
 * A one-shot settable future: the first of deliver, notifyPeer, complete(Object) or fail swaps
 * value from UNSET under the monitor, wakes blocked get calls, then runs the listeners that
 * addListener queued. A failure is held as an ErrorWrapper and reaches listeners as (null, error)
 * and get callers as an ExecutionException.
 */
package payload;

import app.listener.ResultListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The SDK's settable future: a decision or a peer search completes it once with a value
 * (deliver, notifyPeer) or a failure (FailureHandler.setFailure), and listeners run on completion.
 */
public class DrmTodayPayload implements Future<Object> {
    /** Marker objects of the completion protocol: the state holder and the unset value. */
    public static final Object HELPER = new Object();
    public static final Object UNSET = new Object();

    /**
     * Mirrors value once it is set (null before that), and can be read without the lock because it
     * is volatile.
     */
    public volatile Object result;
    private Object value = UNSET;
    private final List<ResultListener> listeners = new ArrayList<>();

    public final boolean deliver(Object newValue) {
        return set(newValue);
    }

    public final boolean notifyPeer(Object newValue) {
        return set(newValue);
    }

    /** Completes with the value; a second completion is ignored. */
    public final boolean complete(Object newValue) {
        return set(newValue);
    }

    public final boolean fail(Throwable error) {
        return set(new ErrorWrapper(error));
    }

    /**
     * Only a caller that still sees expect stores update; notifyAll wakes the threads blocked in
     * get.
     */
    final synchronized boolean casValue(Object expect, Object update) {
        if (value != expect) {
            return false;
        }
        value = update;
        result = update;
        notifyAll();
        return true;
    }

    /**
     * Listeners run only for the winning call, so a later deliver or fail returns false and runs
     * nothing.
     */
    private boolean set(Object newValue) {
        boolean done = casValue(UNSET, newValue);
        if (done) {
            complete();
        }
        return done;
    }

    /** Runs the listeners once the future holds a value or a failure. */
    public final void complete() {
        List<ResultListener> toRun;
        synchronized (this) {
            if (value == UNSET) {
                return;
            }
            // The list is copied and cleared under the lock but run outside it, so listeners can
            // call back into this future and each queued listener runs once.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ResultListener listener : toRun) {
            notify(listener);
        }
    }

    public final void addListener(ResultListener listener) {
        synchronized (this) {
            // Checked under the lock: a listener is either queued before complete copies the list,
            // or it sees the value and runs here on the caller's thread.
            if (value == UNSET) {
                listeners.add(listener);
                return;
            }
        }
        notify(listener);
    }

    private void notify(ResultListener listener) {
        Object current;
        synchronized (this) {
            current = value;
        }
        if (current instanceof ErrorWrapper) {
            listener.onResult(null, ((ErrorWrapper) current).error);
        } else {
            listener.onResult(current, null);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancelling is a failure with CancellationException, so it loses to an earlier
        // completion; mayInterruptIfRunning is unused.
        return fail(new CancellationException());
    }

    @Override
    public synchronized boolean isCancelled() {
        return value instanceof ErrorWrapper && ((ErrorWrapper) value).error instanceof CancellationException;
    }

    @Override
    public synchronized boolean isDone() {
        return value != UNSET;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (value == UNSET) {
            wait();
        }
        return unwrap();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once so that wake-ups don't extend the wait: with a 2-second
        // timeout, TimeoutException is thrown once about 2 s have passed and the value is still
        // unset.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (value == UNSET) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return unwrap();
    }

    private Object unwrap() throws ExecutionException {
        if (value instanceof ErrorWrapper) {
            throw new ExecutionException(((ErrorWrapper) value).error);
        }
        return value;
    }
}
