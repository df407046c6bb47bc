/*
 * Provides the shared default dispatcher. The static initializer builds the single instance and
 * gives it a CoroutineScheduler sized from the pool settings in IntroLoginViewModel, and
 * ExecutorDispatcher then sends work to that scheduler. The instance refuses to close.
 */
package dispatch;

import app.coroutine4.CoroutineDispatcher;
import parallelism.DispatcherChecks;
import parallelism.LimitedDispatcher;

public final class DefaultDispatcher extends ExecutorDispatcher {

    public static final DefaultDispatcher defaultInstance;

    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    /**
     * A request at or above the core pool size returns this, or a named LimitedDispatcher when str
     * is non-null; with a core size of 8, asking for 4 goes to the superclass.
     */
    @Override
    public final CoroutineDispatcher limitedParallelism(int i, String str) {
        DispatcherChecks.checkParallelism(i);
        return i >= IntroLoginViewModel.corePoolSize ? str != null ? new LimitedDispatcher(this, str) : this : super.limitedParallelism(i, str);
    }

    static {
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        int i = IntroLoginViewModel.corePoolSize;
        int i2 = IntroLoginViewModel.maxPoolSize;
        long j = IntroLoginViewModel.keepAliveTime;
        String str = IntroLoginViewModel.schedulerName;
        defaultDispatcher.scheduler = new CoroutineScheduler(i, j, str, i2);
        defaultInstance = defaultDispatcher;
    }
}
