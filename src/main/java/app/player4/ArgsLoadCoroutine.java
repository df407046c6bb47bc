/*
 * Pushes a stored PlayerArgs into a PlayerViewModel by calling updateArgs with true as the second
 * argument, packaged as a coroutine body. create copies the two captured references into a new
 * instance for each start. invoke builds that instance and runs its body at once, and the body
 * finishes without suspending.
 */
package app.player4;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs;

public final class ArgsLoadCoroutine extends SuspendLambda implements Function2 {
    public final PlayerViewModel viewModel;
    public final PlayerArgs args;

    public ArgsLoadCoroutine(PlayerViewModel playerViewModel, PlayerArgs playerArgs, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
        this.args = playerArgs;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // A new instance is needed per start because a suspend lambda owns its continuation; the
        // view model and args references are shared with the original, not rebuilt.
        return new ArgsLoadCoroutine(this.viewModel, this.args, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ArgsLoadCoroutine coroutine = (ArgsLoadCoroutine)this.create(object, (Continuation)object2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point and always produces Unit, so its return value can be
        // dropped and Unit returned directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        PlayerViewModel playerViewModel = this.viewModel;
        PlayerArgs playerArgs = this.args;
        playerViewModel.updateArgs(playerArgs, true);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
