/*
 * Lazily creates one AppExecutors shared by all callers; each instance builds its own main-handler
 * provider, while the priority thread factory is a single static one shared by all.
 */
package app.executor;

import dispatch.PriorityThreadFactory;

import tasks.ExecutorsBase;

public final class AppExecutors extends ExecutorsBase {
    public static volatile AppExecutors instance = null;
    public static final PriorityThreadFactory threadFactory = new PriorityThreadFactory(2);
    public final MainHandlerProvider mainHandlerProvider = new MainHandlerProvider();

    public static AppExecutors getInstance() {
        if (instance != null) {
            return instance;
        }
        // The second null check under the lock stops two racing threads from both constructing an
        // instance.
        synchronized (AppExecutors.class) {
            if (instance == null) {
                instance = new AppExecutors();
            }
        }
        return instance;
    }
}
