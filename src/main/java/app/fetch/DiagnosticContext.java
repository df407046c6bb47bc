/*
 * All four context operations forward to the wrapped context, and none of them reads the stored
 * error.
 */
package app.fetch;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine context that delegates to another context and also holds an error.
 */
public final class DiagnosticContext implements CoroutineContext {
    public final CoroutineContext context;
    public final Throwable error;

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return this.context.minusKey(key);
    }
    /**
     * The result comes from the wrapped context, so the returned value is no longer a
     * DiagnosticContext and no longer carries the error. The same holds for minusKey.
     */
    @Override
    public CoroutineContext plus(CoroutineContext context) {

        return  this.context.plus(context);
    }
    @Override
    public Object fold(Object initial, Function2 operation) {

        return  this.context.fold(initial, operation);
    }
    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {

        return this.context.get(key);
    }
    public DiagnosticContext(CoroutineContext context, Throwable error) {
        this.context = context;
        this.error = error;
    }
}
