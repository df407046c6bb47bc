/*
 * Runs one asynchronous call on the current thread and hands its outcome to a callback. The
 * response comes from the call's interceptor chain. The callback gets at most one of onResponse or
 * onFailure. Once the timeout is entered, the client's dispatcher is told the task finished on
 * success and on every failure path.
 */
package app.http;

import app.codec.Platform;
import app.flow.FlowBuilder;
import app.http.body.Callback;
import app.http.body.HttpResponse2;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncCallTask implements Runnable {
    public final Call client;
    public final Callback responseCallback;
    public volatile AtomicInteger callCount = new AtomicInteger(0);

    public AsyncCallTask(Call realCall, Callback callback) {
        this.client = realCall;
        this.responseCallback = callback;
    }

    @Override
    public final void run() {
        // The thread is named after the request host while the call runs. The outer finally
        // restores the old name, so the thread does not keep it afterwards.
        String threadName = "OkHttp ".concat(this.client.request.url.host());
        Call realCall = this.client;
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        currentThread.setName(threadName);
        try {
            realCall.timeout.enter();
            boolean signalledCallback = false;
            try {
                HttpResponse2 response = realCall.getResponseWithInterceptorChain();
                // Set before onResponse, so an exception thrown by the callback itself never
                // reaches onFailure. An IOException from the callback is only logged.
                signalledCallback = true;
                this.responseCallback.onResponse(realCall, response);
            } catch (IOException e) {
                if (signalledCallback) {
                    Platform platform = Platform.INSTANCE;
                    Platform platform2 = Platform.INSTANCE;
                    String message = "Callback failure for " + Call.toLoggableString(realCall);
                    platform2.getClass();
                    Platform.log(4, message, e);
                } else {
                    this.responseCallback.onFailure(realCall, e);
                }
            } catch (Throwable t) {
                // A non-IO failure cancels the call. If no callback has run yet, it is reported as
                // an IOException that carries the original as suppressed. The original is then
                // rethrown.
                realCall.cancel();
                if (!signalledCallback) {
                    IOException canceledException = new IOException("canceled due to " + t);
                    FlowBuilder.addSuppressed(canceledException, t);
                    this.responseCallback.onFailure(realCall, canceledException);
                }
                throw t;
            } finally {
                // Runs after any callback, on success and on both failure paths.
                realCall.client.dispatcher.finished(this);
            }
        } finally {
            currentThread.setName(name);
        }
    }
}
