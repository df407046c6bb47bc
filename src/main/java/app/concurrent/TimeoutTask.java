package app.concurrent;

import java.util.concurrent.TimeoutException;

/** Fails the held result with a TimeoutException when it has not completed in time. */
public final class TimeoutTask implements Runnable {
    public final ResultHolder holder;

    public TimeoutTask(ResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fail(new TimeoutException());
    }
}
