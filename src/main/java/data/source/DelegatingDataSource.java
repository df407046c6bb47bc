/*
 * Wraps another i_2. getData is passed straight through, and for a, the given function is wrapped
 * in an UpdateTransform before it is handed to the delegate with the same continuation.
 */
package data.source;

import R1.i_2;

import X7.Function2;

import O7.c_2;

import app.flow5.k;

public final class DelegatingDataSource implements i_2 {
    public final i_2 delegate;

    public DelegatingDataSource(i_2 delegate) {
        this.delegate = delegate;
    }

    @Override // R1.i_2
    public final Object a(Function2 function2, c_2 continuation) {
        // The transform receives the caller's function and null, and the delegate only ever sees
        // the wrapper, never the function itself.
        UpdateTransform transform = new UpdateTransform(function2, null);
        return this.delegate.a(transform, continuation);
    }

    @Override // R1.i_2
    public final k getData() {
        return this.delegate.getData();
    }
}
