/*
 * Sends work to the scheduler owned by DefaultDispatcher.defaultInstance rather than to a
 * scheduler of its own. Both calls pass true as the second argument of dispatch, and only the
 * third argument tells the yielding path apart.
 */
package dispatch;

import app.coroutine4.CoroutineDispatcher;
import app.coroutine2.CoroutineContext;
import parallelism.DispatcherChecks;
import parallelism.LimitedDispatcher;

public final class IoDispatcher extends CoroutineDispatcher {
    public static final IoDispatcher ioInstance = new IoDispatcher();

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        DefaultDispatcher.defaultInstance.scheduler.dispatch(runnable, true, false);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        DefaultDispatcher.defaultInstance.scheduler.dispatch(runnable, true, true);
    }

    /**
     * The threshold here is maxPoolSize, not the core size, so only requests at or above the
     * maximum keep this dispatcher.
     */
    @Override
    public final CoroutineDispatcher limitedParallelism(int i, String str) {
        DispatcherChecks.checkParallelism(i);
        return i >= IntroLoginViewModel.maxPoolSize ? str != null ? new LimitedDispatcher(this, str) : this : super.limitedParallelism(i, str);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
