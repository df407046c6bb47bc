/*
 * Turns a one-argument action and a captured OverviewItem into a Function0. Both branches pass the
 * same item and return Unit, dropping the action's result.
 */
package app.callbacks2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem;

// Passes the captured overview item to the captured action.
public final class OverviewItemSink implements Function0 {

    public final int kind;
    public final Function1 action;
    public final OverviewItem item;

    /**
     * A null action throws NullPointerException on the first call, not here; a null item is passed
     * through as is.
     */
    public OverviewItemSink(Function1 action, OverviewItem item, int kind) {
        this.kind = kind;
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.action.invoke(this.item);
                return Unit.INSTANCE;
            }
            default: {
                this.action.invoke(this.item);
                return Unit.INSTANCE;
            }
        }
    }
}
