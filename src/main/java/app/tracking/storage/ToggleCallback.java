/*
 * No-argument callback that reports a stored Boolean to a one-argument handler, flipped or not
 * depending on kind.
 */
package app.tracking.storage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleCallback implements Function0 {
    public final int kind;
    public final Function1 $onToggle;
    /**
     * Value captured at construction; invoke never changes it.
     */
    public final boolean $value;

    public ToggleCallback(Function1 $onToggle, boolean $value, int kind) {
        this.kind = kind;
        this.$onToggle = $onToggle;
        this.$value = $value;
    }

    // kinds 0 and 1 pass the inverted value, the others pass it unchanged.
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // For example with $value true, kinds 0 and 1 send false, while kind 2 or any
                // value above 2 sends true.
                this.$onToggle.invoke(Boolean.valueOf(!this.$value));
                return Unit.INSTANCE;
            case 1:
                this.$onToggle.invoke(Boolean.valueOf(!this.$value));
                return Unit.INSTANCE;
            case 2:
                this.$onToggle.invoke(Boolean.valueOf(this.$value));
                return Unit.INSTANCE;
            default:
                this.$onToggle.invoke(Boolean.valueOf(this.$value));
                return Unit.INSTANCE;
        }
    }
}
