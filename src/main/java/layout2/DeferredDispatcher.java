/*
 * Forwards each of its four overridden calls to N_2.b while the flag f is 1, and to the wrapped
 * delegate otherwise. The flag is read atomically on every call.
 */
package layout2;

import M7.h_2;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import app.coroutine4.N_2;
import app.coroutine4.w_2;

public final class DeferredDispatcher extends w_2 {
    public final w_2 delegate;

    /**
     * The updater finds field f by name, so renaming f makes class initialisation fail.
     */
    public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(DeferredDispatcher.class, "f");
    // 1 selects N_2.b, any other value the delegate
    public volatile int f = 1;

    public DeferredDispatcher(w_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * The target is chosen afresh on each call, so a change of f redirects later calls without any
     * caller being rebuilt.
     */
    public final w_2 selectDispatcher() {
        return UPDATER.get(this) == 1 ? N_2.b : this.delegate;
    }

    @Override
    public final void o0(h_2 ctx, Runnable block) {
        this.selectDispatcher().o0(ctx, block);
    }

    @Override
    public final String toString() {
        return "DeferredDispatchCoroutineDispatcher(delegate=" + this.delegate + ")";
    }

    @Override
    public final boolean q0(h_2 ctx) {
        return this.selectDispatcher().q0(ctx);
    }

    @Override
    public final w_2 r0(int parallelism, String name) {
        return this.selectDispatcher().r0(parallelism, name);
    }

    @Override
    public final void p0(h_2 ctx, Runnable block) {
        this.selectDispatcher().p0(ctx, block);
    }
}
