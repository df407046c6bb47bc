/*
 * Wraps a Runnable as a SchedulerTask that carries a submission time and a blocking flag, and run
 * simply delegates to the wrapped block.
 */
package dispatch;

import coroutinecore.DebugStrings;

public final class ScheduledTask extends SchedulerTask {
    public final Runnable block;

    public ScheduledTask(Runnable runnable, long j, boolean z) {
        super(j, z);
        this.block = runnable;
    }

    @Override
    public final void run() {
        this.block.run();
    }

    /**
     * Produces text such as Task[Foo@1a2b, 1200, Blocking]: the runnable's simple class name, its
     * hex address, the submission time and the flag.
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Task[");
        Runnable runnable = this.block;
        stringBuilder.append(runnable.getClass().getSimpleName());
        stringBuilder.append('@');
        stringBuilder.append(DebugStrings.hexAddress(runnable));
        stringBuilder.append(", ");
        stringBuilder.append(this.submissionTime);
        stringBuilder.append(", ");
        stringBuilder.append(this.blocking ? "Blocking" : "Non-blocking");
        stringBuilder.append(']');
        return stringBuilder.toString();
    }
}
