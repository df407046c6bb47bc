/*
 * Callback that, when invoked, launches a LaunchStudioBlock coroutine in the captured scope with
 * the refresh flag, params, session store and state, and returns at once without waiting for it.
 */
package app.player6;

import app.focus.restorer.EnterTransition;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class StudioLaunchAction implements Function0 {
    public final CoroutineScope scope;
    public final boolean forceRefresh;
    public final G.B params;
    public final EnterTransition sessionStore;
    public final b0.W_2 state;

    public StudioLaunchAction(CoroutineScope coroutineScope, boolean forceRefresh, G.B params, EnterTransition enterTransition, b0.W_2 state) {
        this.scope = coroutineScope;
        this.forceRefresh = forceRefresh;
        this.params = params;
        this.sessionStore = enterTransition;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // invoke returns Unit right after this call, so callers cannot tell when or whether the
        // block has finished.
        app.coroutine4.C_2.C(this.scope, null, null, new LaunchStudioBlock(this.forceRefresh, this.params, this.sessionStore, this.state, null), 3);
        return Unit.INSTANCE;
    }
}
