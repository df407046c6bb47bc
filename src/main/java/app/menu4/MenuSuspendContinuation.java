/*
 * Continuation that, on resume, stores the value, sets the top bit of label and calls menu.load
 * again, passing itself as the continuation and null for the other two arguments.
 */
package app.menu4;

import I7.ResultHolder;
import N7.CoroutineSingletons;
import androidx.appcompat.view.menu.MenuLoader;

public final class MenuSuspendContinuation extends O7.Continuation {
    public int label;
    public Object result;
    public final MenuLoader menu;

    public MenuSuspendContinuation(MenuLoader menuLoader, O7.Continuation continuation) {
        super(continuation);
        this.menu = menuLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = menu.load(null, this, null);
        // A suspended marker is returned as it is; any other outcome is wrapped in a ResultHolder.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new ResultHolder(outcome);
    }
}
