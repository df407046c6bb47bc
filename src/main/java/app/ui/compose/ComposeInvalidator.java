/*
 * Callback that StateHolder.render stores as a restart block, so the composer can call render
 * again with the same holder, action and original flags. Both id values run identical code: render
 * sets id 0 when no ChannelCloser is present and id 1 after a normal pass.
 */
package app.ui.compose;

import app.functions.Action0;
import app.runtime.ComposerKt2;

public final class ComposeInvalidator implements X7.e_2 {
    public final Action0 content;
    public final int flags;
    public final int id;
    public final StateHolder holder;

    public ComposeInvalidator(StateHolder stateHolder, Action0 function0, int i, int i2) {
        this.id = i2;
        this.holder = stateHolder;
        this.content = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b0.m_2 composer = (b0.m_2) obj;
        switch (this.id) {
            case 0:
                ((Number) obj2).intValue();
                Action0 function0 = this.content;
                // Bit 0 is ORed into the original flags before ComposerKt2.changedFlags, so flags
                // 16 become 17.
                this.holder.render(function0, composer, ComposerKt2.changedFlags(this.flags | 1));
                I7.A_2 unit = I7.A_2.a;
                return unit;
            default:
                ((Number) obj2).intValue();
                Action0 function02 = this.content;
                this.holder.render(function02, composer, ComposerKt2.changedFlags(this.flags | 1));
                I7.A_2 unit2 = I7.A_2.a;
                return unit2;
        }
    }
}
