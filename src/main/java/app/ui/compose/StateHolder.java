/*
 * Holds a render function called settings, a ControllerRegistry and an observable slot for a
 * ChannelCloser. collectWith creates a ChannelCloser for the SourceReader, wraps it in a
 * SurfaceConfig and runs the suspend lambda through BuildersKt2.withContext using a ScopedBlock in
 * StartMode.Default on the registry. render reads the slot on each pass: when the slot is empty
 * nothing is drawn, and when it holds a value settings is called with the closer, its source and
 * the action. A ComposeInvalidator is then registered so render can be called again.
 */
package app.ui.compose;

import app.functions.Action0;
import app.runtime.AnimatableValue;
import app.runtime.ProductState;
import app.runtime.ScopeUpdate;
import app.coroutine4.BuildersKt2;
import app.state.ControllerRegistry;
import app.state.ScopedBlock;
import app.state.StartMode;

public final class StateHolder implements Collectable {
    public final ControllerRegistry controller;
    public final j0.d_2 settings;
    public final ProductState state;

    public StateHolder(j0.d_2 content) {
        this.settings = content;
        this.controller = new ControllerRegistry();
        // The slot starts as null, so render draws nothing until a ChannelCloser is stored in it.
        this.state = androidx.compose.runtime.d_2.i(null);
    }

    @Override
    public final Object collectWith(SourceReader sourceReader, O7.j_2 suspendLambda) {
        ChannelCloser channelCloser = new ChannelCloser(sourceReader);
        SurfaceConfig surfaceConfig = new SurfaceConfig(this, channelCloser, null);
        StartMode startMode = StartMode.Default;
        ControllerRegistry controllerRegistry = this.controller;
        controllerRegistry.getClass();
        Object withContext = BuildersKt2.withContext(new ScopedBlock(startMode, controllerRegistry, surfaceConfig, null), suspendLambda);
        // Any result other than the suspended marker is replaced by I7.A_2.a.
        return withContext == N7.a_2.COROUTINE_SUSPENDED ? withContext : I7.A_2.a;
    }

    public final void render(Action0 action0, b0.m_2 composer, int i) {
        b0.q composerImpl = (b0.q) composer;
        composerImpl.f0(723898654);
        // Change flags for this call; the restart lambdas get the original ones
        int changed;
        // When bits 1 and 2 of i (mask 6) are zero, 4 or 2 is ORed in depending on
        // composerImpl.h(action0), so i equal to 0 with h true gives 4.
        if ((i & 6) == 0) {
            changed = (composerImpl.h(action0) ? 4 : 2) | i;
        } else {
            changed = i;
        }
        // The same rule applies to this under mask 48, using 32 or 16, so 4 plus 16 gives 20.
        if ((i & 48) == 0) {
            changed |= composerImpl.f(this) ? 32 : 16;
        }
        // (changed & 19) equals 18 only when bit 0 is clear and the low bits are 2 and 16, as in
        // changed 18; that case goes to composerImpl.X() instead of drawing.
        if (composerImpl.U(changed & 1, (changed & 19) != 18)) {
            ChannelCloser channelCloser = (ChannelCloser) ((AnimatableValue) this.state).getValue();
            // With no ChannelCloser yet, a restart block with id 0 is registered and the method
            // returns before drawing.
            if (channelCloser == null) {
                ScopeUpdate endRestartGroup = composerImpl.t();
                if (endRestartGroup != null) {
                    endRestartGroup.block = new ComposeInvalidator(this, action0, i, 0);
                    return;
                }
                return;
            }
            // Bits 1 to 3 of changed move to bits 7 to 9 (mask 896), so changed 4 is passed to
            // settings as 256.
            this.settings.invoke(channelCloser, channelCloser.source, action0, composerImpl, (changed << 6) & 896);
        } else {
            composerImpl.X();
        }
        ScopeUpdate endRestartGroup2 = composerImpl.t();
        if (endRestartGroup2 != null) {
            endRestartGroup2.block = new ComposeInvalidator(this, action0, i, 1);
        }
    }
}
