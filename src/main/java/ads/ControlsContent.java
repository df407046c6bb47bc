/*
 * Captures the arguments of one ComposeHelpersKt.ErrorScreen call so it can be run again with a
 * Composer. invoke forwards the modifier, the PlaybackError, the timeout, the four callbacks and
 * the composer, then the changed bits with the lowest bit set through r_2.A, and the defaults mask
 * unchanged.
 */
package ads;

import I7.Unit;
import X7.Function0;
import X7.Function1;
import X7.Function2;
import b0.Composer;
import app.subscription3.ComposeHelpersKt;
import p0.Modifier;
import app.errors.PlaybackError;

public final class ControlsContent implements Function2 {
    public final Modifier $modifier;
    public final Function0 $onPlay;
    public final PlaybackError $viewModel;
    public final long $timeoutMillis;
    public final Function1 $onAuth;
    public final Function0 $onBack;
    public final Function0 $onRetry;
    public final int $$changed;
    public final int $default;

    /**
     * The two trailing ints are handled differently in invoke: changed is adjusted before it is
     * passed on, while defaults is passed on as it was given.
     */
    public ControlsContent(Modifier modifier, PlaybackError viewModel, long timeoutMillis, Function1 onAuth, Function0 onBack, Function0 onRetry, Function0 onPlay, int changed, int defaults) {
        this.$modifier = modifier;
        this.$viewModel = viewModel;
        this.$timeoutMillis = timeoutMillis;
        this.$onAuth = onAuth;
        this.$onBack = onBack;
        this.$onRetry = onRetry;
        this.$onPlay = onPlay;
        this.$$changed = changed;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        ComposeHelpersKt.ErrorScreen(this.$modifier, this.$viewModel, this.$timeoutMillis, this.$onAuth, this.$onBack, this.$onRetry, this.$onPlay, (Composer) composer, b0.r_2.A(this.$$changed | 1), this.$default);
        return Unit.INSTANCE;
    }
}
