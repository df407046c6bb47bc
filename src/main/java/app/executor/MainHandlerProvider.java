/*
 * Creates Handlers bound to a given Looper, asynchronous where the platform allows, and owns a
 * four-thread worker pool that is built when each instance is constructed.
 */
package app.executor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import handlers.HandlerFactory;

import tasks.ExecutorsBase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainHandlerProvider extends ExecutorsBase {
    public volatile Handler handler;
    public final Object lock = new Object();
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new WorkerThreadFactory());

    public static Handler createHandler(Looper looper) {
        // From API 28 the factory call makes the async handler directly.
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerFactory.createAsync(looper);
        }
        // Before API 28 the (Looper, Callback, boolean) constructor is only reachable via reflection
        try {
            Constructor<Handler> declaredConstructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
            // TRUE is the async flag and null means no callback.
            return declaredConstructor.newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            // If the constructor can't be found or used, an ordinary synchronous Handler on the
            // same looper is returned instead; the same fallback applies below when the
            // constructor itself throws.
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }
}
