/*
 * Binds one OverviewItem to a one-argument action so it can run as a Function0. Each call passes
 * the same item to the action and returns Unit, whatever the kind, dropping the action's result.
 */
package app.callbacks2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem;

// Passes the captured overview item to the captured action.
public final class OverviewItemAction implements Function0 {

    public final int kind;
    public final Function1 action;
    public final OverviewItem item;

    /**
     * The action must be non-null, since every branch calls it unguarded. The item is passed
     * exactly as given, null included, on each call.
     */
    public OverviewItemAction(Function1 action, OverviewItem item, int kind) {
        this.kind = kind;
        this.action = action;
        this.item = item;
    }

    /**
     * Repeated calls deliver the same item again, so any guard against running twice has to live
     * in the action.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.action.invoke(this.item);
                return Unit.INSTANCE;
            }
            case 1: {
                this.action.invoke(this.item);
                return Unit.INSTANCE;
            }
            case 2: {
                this.action.invoke(this.item);
                return Unit.INSTANCE;
            }
            case 3: {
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
