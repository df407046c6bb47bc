/*
 * Creates EventFragment threads for this factory named "glide-<name>-thread-<n>", with n counting
 * up from 0; newThread is synchronized, so concurrent callers never get the same number.
 */
package app.executor2;

import app.database.EventFragment;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final String name;
    public int threadCount;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public final synchronized Thread newThread(Runnable runnable) {
        EventFragment thread;
        thread = new EventFragment(this, runnable, "glide-" + this.name + "-thread-" + this.threadCount);
        this.threadCount++;
        return thread;
    }
}
