package app.concurrent;

import app.listener.ResultListener;
import java.util.concurrent.Future;

/** Cancels the pending timeout once the result it guards has arrived. */
public final class Call implements ResultListener {
    public final Future timeoutFuture;

    public Call(Future timeoutFuture) {
        this.timeoutFuture = timeoutFuture;
    }

    @Override
    public void onResult(Object value, Throwable error) {
        timeoutFuture.cancel(false);
    }
}
