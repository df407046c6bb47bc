/*
 * Flow collector bound to a PlayerStateHolder. In mode 0 every emitted value sets loading to
 * false, and in any other mode it sets finished to false. The value is cast to Number, but its int
 * is discarded.
 */
package ads;

import I7.Unit;
import M7.Continuation;
import b0.O0_2;
import app.flow5.FlowCollector;

public final class VisibilityCollector implements FlowCollector {
    public final int mode;
    public final PlayerStateHolder this$0;

    public VisibilityCollector(PlayerStateHolder playerStateHolder, int i) {
        this.mode = i;
        this.this$0 = playerStateHolder;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.mode) {
            case 0:
                ((Number) value).intValue();
                this.this$0.setLoading(false);
                return Unit.INSTANCE;
            default:
                ((Number) value).intValue();
                ((O0_2) this.this$0.finished).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
