/*
 * Holds one static executor whose single thread runs scheduled tasks one at a time.
 */
package app.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The SDK's shared scheduler for timeouts. */
public final class Schedulers {
    /**
     * With one thread, a slow task delays every task due after it.
     */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private Schedulers() {
    }
}
