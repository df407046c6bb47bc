/*
 * A coroutine exception handler, registered under ExceptionHandlerKey, that on Android before API
 * 28 forwards each exception to Thread's uncaught-exception pre-handler, found by reflection, and
 * does nothing on later versions. The reflective lookup runs once and is cached in preHandler. The
 * method it finds is called with no receiver, and its result is used only if it is an
 * UncaughtExceptionHandler. Anything thrown along the way is rethrown unchecked through
 * sneakyThrow.
 */
package crash.handler;

import android.os.Build;

import coroutinecore.CoroutineExceptionHandler;
import coroutinecore.ExceptionHandlerKey;

import app.coroutine2.AbstractCoroutineContextElement;
import app.coroutine2.CoroutineContext;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 适配低版本 CoroutineExceptionHandler
 */
public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this instance until the pre-handler lookup has run, then the found method or null
    private volatile Object preHandler;

    public PreHandlerExceptionHandler() {
        super(ExceptionHandlerKey.INSTANCE);
        // Starting at the sentinel makes the first handleException call do the lookup.
        preHandler = this;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        try {
            Method method;
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
            if (Build.VERSION.SDK_INT < 28) {
                Object obj = this.preHandler;
                // After the first call the field holds a Method or null, so a failed lookup is not
                // retried.
                if (obj == this) {
                    try {
                        method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                        // Only a public static method is kept, since it is invoked with a null
                        // receiver below.
                        if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                            method = null;
                        }
                    } catch (Throwable lookupFailure) {
                        method = null;
                    }
                    this.preHandler = method;
                } else {
                    method = (Method) obj;
                }
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler2 = null;
                Object invoke = method != null ? method.invoke(null, new Object[0]) : null;
                if (invoke instanceof Thread.UncaughtExceptionHandler) {
                    uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) invoke;
                } else {
                    uncaughtExceptionHandler = null;
                }
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler2 = uncaughtExceptionHandler;
                }
                if (uncaughtExceptionHandler2 != null) {
                    uncaughtExceptionHandler2.uncaughtException(Thread.currentThread(), exception);
                }
            }
        } catch (Throwable thrown) {
            // Errors, including an InvocationTargetException wrapping what the pre-handler threw,
            // leave this method unchanged and unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
