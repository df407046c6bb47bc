/*
 * Base for scheduler work items, holding a mutable submission time and blocking flag.
 */
package dispatch;

public abstract class SchedulerTask implements Runnable {
    public long submissionTime;
    public boolean blocking;

    public SchedulerTask(long j, boolean z) {
        this.submissionTime = j;
        this.blocking = z;
    }
}
