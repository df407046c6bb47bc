/*
 * Wraps one ThreadPoolExecutor behind the ExecutorService interface, forwarding each lifecycle,
 * submission and bulk-invocation call unchanged to it and returning its results, futures and
 * exceptions as they are. The wrapper keeps no state of its own beyond the pool reference.
 * Shutting it down or awaiting termination therefore acts directly on that pool, and tasks
 * submitted through the wrapper share threads with tasks submitted to the pool directly.
 */
package app.executor2;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
    public static volatile int instanceCount = 0;
    /**
     * Ten seconds expressed in milliseconds, which is 10000.
     */
    public static final long keepAliveMillis = TimeUnit.SECONDS.toMillis(10);
    /**
     * The pool that every call goes to, kept exactly as passed to the constructor; being public,
     * it also lets callers reach pool settings that ExecutorService does not expose.
     */
    public final ThreadPoolExecutor delegate;

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, timeUnit);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.delegate.execute(runnable);
    }

    @Override
    public final List invokeAll(Collection collection) throws InterruptedException {
        return this.delegate.invokeAll(collection);
    }

    @Override
    public final List invokeAll(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.invokeAll(collection, timeout, timeUnit);
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override
    public final Future submit(Runnable runnable) {
        return this.delegate.submit(runnable);
    }

    /**
     * Reports the pool's own description, which includes its run state and task counts, rather
     * than the wrapper's identity.
     */
    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        return this.delegate.invokeAny(collection);
    }

    @Override
    public final Object invokeAny(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return this.delegate.invokeAny(collection, timeout, timeUnit);
    }

    @Override
    public final Future submit(Runnable runnable, Object result) {
        return this.delegate.submit(runnable, result);
    }

    @Override
    public final Future submit(Callable callable) {
        return this.delegate.submit(callable);
    }

    /**
     * The pool is stored as given with no null check, so a null pool only fails on the first
     * forwarded call.
     */
    public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = threadPoolExecutor;
    }
}
