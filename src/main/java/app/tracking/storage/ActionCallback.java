/*
 * No-argument callback that passes the held y_2 state to y_2.a and returns Unit; kind 0 and every
 * other kind make the same call.
 */
package app.tracking.storage;

import I7.Unit;
import X7.Function0;
import app.focus.restorer.y_2;

public final class ActionCallback implements Function0 {
    public final int kind;
    public final y_2 $state;

    public ActionCallback(y_2 $state, int kind) {
        this.kind = kind;
        this.$state = $state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                y_2.a(this.$state);
                return Unit.INSTANCE;
            default:
                y_2.a(this.$state);
                return Unit.INSTANCE;
        }
    }
}
