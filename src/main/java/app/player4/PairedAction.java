/*
 * Builds a no-argument action that first passes CastToastNone.NONE to a consumer and then runs a
 * second action, returning Unit. The kind value does not change these steps.
 */
package app.player4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import toast.CastToastNone;

public final class PairedAction implements Function0 {
    public final int kind;
    public final Function1 consumer;
    public final Function0 action;

    public PairedAction(int n, Function0 action0, Function1 function1) {
        this.kind = n;
        this.consumer = function1;
        this.action = action0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                this.consumer.invoke(CastToastNone.NONE);
                this.action.invoke();
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 0: 
        }
        // The consumer runs before the action, so whatever the consumer does with NONE is already
        // done when the action runs.
        this.consumer.invoke(CastToastNone.NONE);
        this.action.invoke();
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
