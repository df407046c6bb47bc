/*
 * Routes coroutine work to the CoroutineScheduler in scheduler, which a subclass must assign
 * before any dispatch. Plain and yielding dispatch differ only in the flag and number passed to
 * dispatchDefault.
 */
package dispatch;

import java.util.concurrent.Executor;

import coroutinecore.ExecutorCoroutineDispatcher;
import app.coroutine2.CoroutineContext;

public abstract class ExecutorDispatcher extends ExecutorCoroutineDispatcher {
    /**
     * The same object is also returned as the Executor by getExecutor.
     */
    public CoroutineScheduler scheduler;

    @Override
    public final Executor getExecutor() {
        return this.scheduler;
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        CoroutineScheduler.dispatchDefault(this.scheduler, runnable, false, 6);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        CoroutineScheduler.dispatchDefault(this.scheduler, runnable, true, 2);
    }
}
