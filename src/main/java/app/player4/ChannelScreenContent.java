/*
 * Composable body that reads four state holders and the view model's playing flag, builds or
 * reuses a set of callbacks bound to the view model, and hands all of it to
 * PlayerScreenKt.renderPlayerContent. Each callback lives in its own replace group. It is rebuilt
 * only on first composition or when an instance it captures is reported changed; otherwise the
 * remembered object is returned, so the renderer keeps the same callback identities across
 * recompositions. When the composer reports that it can skip, nothing is read or built and the
 * group is skipped instead.
 */
package app.player4;

import android.content.Context;

import b0.AnimatableValue;
import b0.ComposerImpl;
import b0.ComposerKt;
import b0.EmptyMarker;

/**
 * Implements Function2 over a composer and its change flags; every captured input is final and is
 * set once by the constructor.
 */
public final class ChannelScreenContent implements X7.Function2 {
    public final PlayerViewModel viewModel;
    public final p0.Modifier2 preferences;
    /**
     * session is passed straight to the renderer and is not read here.
     */
    public final app.cast.toast.CastToastEvent session;
    /**
     * onRetry is used twice: the remembered retry callback captures it, and it is also passed
     * directly to the renderer.
     */
    public final X7.Action0 onRetry;
    public final Context context;
    /**
     * context, playerState and errorState are captured only by the launcher callback.
     */
    public final ui3.StudioVodFragment playerState;
    public final ui3.StudioVodFragment errorState;
    public final X7.Function1 onSelect;
    /**
     * invoke reads the four holders with getValue and casts the results: channelsState to
     * ChannelState, channelsState2 to Boolean, qualityState to ChannelTutorial and qualityState2
     * to String. Each holder must therefore hold a value of that type.
     */
    public final b0.ProductState channelsState;
    public final b0.ProductState channelsState2;
    public final b0.ProductState qualityState;
    public final b0.ProductState qualityState2;

    public ChannelScreenContent(
            PlayerViewModel viewModel,
            p0.Modifier2 preferences,
            app.cast.toast.CastToastEvent session,
            X7.Action0 onRetry,
            Context context,
            ui3.StudioVodFragment playerState,
            ui3.StudioVodFragment errorState,
            X7.Function1 onSelect,
            b0.ProductState channelsState,
            b0.ProductState channelsState2,
            b0.ProductState qualityState,
            b0.ProductState qualityState2
    ) {
        // The constructor only stores references; no state is read until invoke runs.
        this.viewModel = viewModel;
        this.preferences = preferences;
        this.session = session;
        this.onRetry = onRetry;
        this.context = context;
        this.playerState = playerState;
        this.errorState = errorState;
        this.onSelect = onSelect;
        this.channelsState = channelsState;
        this.channelsState2 = channelsState2;
        this.qualityState = qualityState;
        this.qualityState2 = qualityState2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        b0.Composer composer = (b0.Composer) p1;
        // The body runs unless the low two bits of the flags equal 2 while the composer is
        // skipping. For flags 6, 6 & 3 is 2, so a skipping composer jumps to the group end. For
        // flags 1, 1 & 3 is 1, so the body always runs.
        if ((((Number) p2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            app.cast.toast.ChannelState channelState = (app.cast.toast.ChannelState) channelsState.getValue();
            // Unboxing to boolean throws NullPointerException if the holder's value is null; the
            // same applies to isPlaying below.
            boolean favoritesEmpty = (Boolean) channelsState2.getValue();
            app.errors.ChannelTutorial channelTutorial = (app.errors.ChannelTutorial) qualityState.getValue();
            String episodeTitle = (String) qualityState2.getValue();
            PlayerViewModel viewModel = this.viewModel;
            // isPlaying is read through the view model's own AnimatableValue rather than through a
            // holder passed to the constructor.
            boolean isPlaying = (Boolean) ((AnimatableValue) viewModel.isPlaying).getValue();

            ComposerImpl composerImpl = (ComposerImpl) composer;
            // Each group below follows one pattern. changedInstance(viewModel) reports whether the
            // instance differs from the last pass, and rememberedValue returns this slot's stored
            // object, or the EMPTY marker on the first pass. The object is rebuilt and stored only
            // in those two cases. startReplaceGroup and end(false) must stay paired, and the
            // groups must keep this order, because remembered values are matched by position.
            composerImpl.startReplaceGroup(5004770);
            boolean changeChannelInvalid = composerImpl.changedInstance(viewModel);
            Object changeChannelValue = composerImpl.rememberedValue();
            EmptyMarker empty = ComposerKt.EMPTY;
            if (changeChannelInvalid || changeChannelValue == empty) {
                // The reference names changeChannel with its JVM signature and is bound to
                // viewModel; it is cast to Function2 when taken from the slot.
                A.ReferenceAdapter changeChannelRef = new A.ReferenceAdapter(2, viewModel, PlayerViewModel.class, "changeChannel",
                        "changeChannel(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0, 3);
                composerImpl.updateRememberedValue(changeChannelRef);
                changeChannelValue = changeChannelRef;
            }
            X7.Function2 onChangeChannel = (X7.Function2) changeChannelValue;
            // end(false) closes the group opened just above; each group reads and may store
            // exactly one remembered slot.
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean favoriteInvalid = composerImpl.changedInstance(viewModel);
            Object favoriteValue = composerImpl.rememberedValue();
            if (favoriteInvalid || favoriteValue == empty) {
                // Bound reference to updateFavoriteChannelState, which takes one boolean; it is
                // later used as a Function1.
                B8.FunctionAdapter favoriteRef = new B8.FunctionAdapter(1, viewModel, PlayerViewModel.class, "updateFavoriteChannelState",
                        "updateFavoriteChannelState(Z)V", 0, 19);
                composerImpl.updateRememberedValue(favoriteRef);
                favoriteValue = favoriteRef;
            }
            app.reflect.KFunction onFavoriteChanged = (app.reflect.KFunction) favoriteValue;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean channelUpInvalid = composerImpl.changedInstance(viewModel);
            Object channelUpValue = composerImpl.rememberedValue();
            if (channelUpInvalid || channelUpValue == empty) {
                // Zero-argument bound reference to changeChannelUp, later cast to Action0. The
                // down, number-key and back groups have the same shape with other member names.
                remote.keys.ActionAdapter channelUpRef = new remote.keys.ActionAdapter(0, viewModel, PlayerViewModel.class, "changeChannelUp", "changeChannelUp()V", 0, 4);
                composerImpl.updateRememberedValue(channelUpRef);
                channelUpValue = channelUpRef;
            }
            app.reflect.KFunction onChannelUp = (app.reflect.KFunction) channelUpValue;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean channelDownInvalid = composerImpl.changedInstance(viewModel);
            Object channelDownValue = composerImpl.rememberedValue();
            if (channelDownInvalid || channelDownValue == empty) {
                remote.keys.ActionAdapter channelDownRef = new remote.keys.ActionAdapter(0, viewModel, PlayerViewModel.class, "changeChannelDown", "changeChannelDown()V", 0, 5);
                composerImpl.updateRememberedValue(channelDownRef);
                channelDownValue = channelDownRef;
            }
            app.reflect.KFunction onChannelDown = (app.reflect.KFunction) channelDownValue;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean numberKeyInvalid = composerImpl.changedInstance(viewModel);
            Object numberKeyValue = composerImpl.rememberedValue();
            if (numberKeyInvalid || numberKeyValue == empty) {
                B8.FunctionAdapter numberKeyRef = new B8.FunctionAdapter(1, viewModel, PlayerViewModel.class, "onNumberKeyPressed",
                        "onNumberKeyPressed(Ljava/lang/String;)V", 0, 20);
                composerImpl.updateRememberedValue(numberKeyRef);
                numberKeyValue = numberKeyRef;
            }
            app.reflect.KFunction onNumberKey = (app.reflect.KFunction) numberKeyValue;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean backInvalid = composerImpl.changedInstance(viewModel);
            Object backValue = composerImpl.rememberedValue();
            if (backInvalid || backValue == empty) {
                remote.keys.ActionAdapter backRef = new remote.keys.ActionAdapter(0, viewModel, PlayerViewModel.class, "popBackToTVTab", "popBackToTVTab()V", 0, 6);
                composerImpl.updateRememberedValue(backRef);
                backValue = backRef;
            }
            app.reflect.KFunction onBack = (app.reflect.KFunction) backValue;
            composerImpl.end(false);

            // The KFunction values are cast to the functional types the renderer expects only
            // after their groups have closed; the casts do not touch the composer.
            X7.Action0 channelUp = (X7.Action0) onChannelUp;
            X7.Action0 channelDown = (X7.Action0) onChannelDown;
            composerImpl.startReplaceGroup(5004770);
            boolean biCallback0Invalid = composerImpl.changedInstance(viewModel);
            Object biCallback0Value = composerImpl.rememberedValue();
            if (biCallback0Invalid || biCallback0Value == empty) {
                // The ChannelBiCallback, ChannelCallback, ChannelTriCallback, ChannelQuadCallback
                // and ChannelAction objects differ only by the int passed with viewModel, so each
                // group stores its own instance with its own int.
                biCallback0Value = new ChannelBiCallback(viewModel, 0);
                composerImpl.updateRememberedValue(biCallback0Value);
            }
            X7.Function2 biCallback0 = (X7.Function2) biCallback0Value;
            composerImpl.end(false);

            X7.Function1 favoriteChanged = (X7.Function1) onFavoriteChanged;
            composerImpl.startReplaceGroup(5004770);
            boolean callback1Invalid = composerImpl.changedInstance(viewModel);
            Object callback1Value = composerImpl.rememberedValue();
            if (callback1Invalid || callback1Value == empty) {
                callback1Value = new ChannelCallback(viewModel, 1);
                composerImpl.updateRememberedValue(callback1Value);
            }
            X7.Function1 callback1 = (X7.Function1) callback1Value;
            composerImpl.end(false);

            // This group reads two inputs before rememberedValue, unlike the single-input groups
            // above.
            composerImpl.startReplaceGroup(-1633490746);
            boolean retryViewModelChanged = composerImpl.changedInstance(viewModel);
            X7.Action0 onRetry = this.onRetry;
            // The non-short-circuit | makes both changed calls run on every pass, so the composer
            // records both viewModel and onRetry each time. With ||, a changed viewModel would
            // skip recording onRetry. The callback is rebuilt if either input changed.
            boolean retryInvalid = retryViewModelChanged | composerImpl.changed(onRetry);
            Object retryValue = composerImpl.rememberedValue();
            if (retryInvalid || retryValue == empty) {
                retryValue = new RetryCallback(viewModel, onRetry, 2);
                composerImpl.updateRememberedValue(retryValue);
            }
            X7.Function1 retryCallback = (X7.Function1) retryValue;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(-1746271574);
            Context context = this.context;
            boolean contextChanged = composerImpl.changedInstance(context);
            ui3.StudioVodFragment playerState = this.playerState;
            boolean playerStateChanged = contextChanged | composerImpl.changedInstance(playerState);
            ui3.StudioVodFragment errorState = this.errorState;
            // The launcher callback does not capture viewModel. It depends on context, playerState
            // and errorState, and it is rebuilt when any of the three is reported changed.
            boolean launcherInvalid = playerStateChanged | composerImpl.changedInstance(errorState);
            Object launcherValue = composerImpl.rememberedValue();
            if (launcherInvalid || launcherValue == empty) {
                launcherValue = new LauncherCallback(context, playerState, errorState, 0);
                composerImpl.updateRememberedValue(launcherValue);
            }
            X7.Function1 launcherCallback = (X7.Function1) launcherValue;
            composerImpl.end(false);

            X7.Action0 back = (X7.Action0) onBack;
            composerImpl.startReplaceGroup(5004770);
            boolean action0Invalid = composerImpl.changedInstance(viewModel);
            Object action0Value = composerImpl.rememberedValue();
            if (action0Invalid || action0Value == empty) {
                action0Value = new ChannelAction(viewModel, 0);
                composerImpl.updateRememberedValue(action0Value);
            }
            X7.Action0 action0 = (X7.Action0) action0Value;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean action1Invalid = composerImpl.changedInstance(viewModel);
            Object action1Value = composerImpl.rememberedValue();
            if (action1Invalid || action1Value == empty) {
                action1Value = new ChannelAction(viewModel, 1);
                composerImpl.updateRememberedValue(action1Value);
            }
            X7.Action0 action1 = (X7.Action0) action1Value;
            composerImpl.end(false);

            X7.Function1 numberKey = (X7.Function1) onNumberKey;
            composerImpl.startReplaceGroup(-1633490746);
            boolean dispatchViewModelChanged = composerImpl.changedInstance(viewModel);
            X7.Function1 onSelect = this.onSelect;
            // Same two-input check as the retry group, with onSelect in place of onRetry; the
            // dispatch object captures both viewModel and onSelect.
            boolean dispatchInvalid = dispatchViewModelChanged | composerImpl.changed(onSelect);
            Object dispatchValue = composerImpl.rememberedValue();
            if (dispatchInvalid || dispatchValue == empty) {
                dispatchValue = new U.DispatchLambda(18, viewModel, onSelect);
                composerImpl.updateRememberedValue(dispatchValue);
            }
            X7.Function1 dispatchCallback = (X7.Function1) dispatchValue;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean callback0Invalid = composerImpl.changedInstance(viewModel);
            Object callback0Value = composerImpl.rememberedValue();
            if (callback0Invalid || callback0Value == empty) {
                callback0Value = new ChannelCallback(viewModel, 0);
                composerImpl.updateRememberedValue(callback0Value);
            }
            X7.Function1 callback0 = (X7.Function1) callback0Value;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean biCallback1Invalid = composerImpl.changedInstance(viewModel);
            Object biCallback1Value = composerImpl.rememberedValue();
            if (biCallback1Invalid || biCallback1Value == empty) {
                biCallback1Value = new ChannelBiCallback(viewModel, 1);
                composerImpl.updateRememberedValue(biCallback1Value);
            }
            X7.Function2 biCallback1 = (X7.Function2) biCallback1Value;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean triCallback0Invalid = composerImpl.changedInstance(viewModel);
            Object triCallback0Value = composerImpl.rememberedValue();
            if (triCallback0Invalid || triCallback0Value == empty) {
                triCallback0Value = new ChannelTriCallback(viewModel, 0);
                composerImpl.updateRememberedValue(triCallback0Value);
            }
            X7.Function3 triCallback0 = (X7.Function3) triCallback0Value;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean quadCallback0Invalid = composerImpl.changedInstance(viewModel);
            Object quadCallback0Value = composerImpl.rememberedValue();
            if (quadCallback0Invalid || quadCallback0Value == empty) {
                quadCallback0Value = new ChannelQuadCallback(viewModel, 0);
                composerImpl.updateRememberedValue(quadCallback0Value);
            }
            X7.Function4 quadCallback0 = (X7.Function4) quadCallback0Value;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean biCallback2Invalid = composerImpl.changedInstance(viewModel);
            Object biCallback2Value = composerImpl.rememberedValue();
            if (biCallback2Invalid || biCallback2Value == empty) {
                biCallback2Value = new ChannelBiCallback(viewModel, 2);
                composerImpl.updateRememberedValue(biCallback2Value);
            }
            X7.Function2 biCallback2 = (X7.Function2) biCallback2Value;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean quadCallback1Invalid = composerImpl.changedInstance(viewModel);
            Object quadCallback1Value = composerImpl.rememberedValue();
            if (quadCallback1Invalid || quadCallback1Value == empty) {
                quadCallback1Value = new ChannelQuadCallback(viewModel, 1);
                composerImpl.updateRememberedValue(quadCallback1Value);
            }
            X7.Function4 quadCallback1 = (X7.Function4) quadCallback1Value;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean triCallback1Invalid = composerImpl.changedInstance(viewModel);
            Object triCallback1Value = composerImpl.rememberedValue();
            if (triCallback1Invalid || triCallback1Value == empty) {
                triCallback1Value = new ChannelTriCallback(viewModel, 1);
                composerImpl.updateRememberedValue(triCallback1Value);
            }
            X7.Function3 triCallback1 = (X7.Function3) triCallback1Value;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean biCallback3Invalid = composerImpl.changedInstance(viewModel);
            Object biCallback3Value = composerImpl.rememberedValue();
            if (biCallback3Invalid || biCallback3Value == empty) {
                biCallback3Value = new ChannelBiCallback(viewModel, 3);
                composerImpl.updateRememberedValue(biCallback3Value);
            }
            X7.Function2 biCallback3 = (X7.Function2) biCallback3Value;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean biCallback4Invalid = composerImpl.changedInstance(viewModel);
            Object biCallback4Value = composerImpl.rememberedValue();
            if (biCallback4Invalid || biCallback4Value == empty) {
                biCallback4Value = new ChannelBiCallback(viewModel, 4);
                composerImpl.updateRememberedValue(biCallback4Value);
            }
            X7.Function2 biCallback4 = (X7.Function2) biCallback4Value;
            composerImpl.end(false);

            composerImpl.startReplaceGroup(5004770);
            boolean biCallback5Invalid = composerImpl.changedInstance(viewModel);
            Object biCallback5Value = composerImpl.rememberedValue();
            if (biCallback5Invalid || biCallback5Value == empty) {
                biCallback5Value = new ChannelBiCallback(viewModel, 5);
                composerImpl.updateRememberedValue(biCallback5Value);
            }
            X7.Function2 biCallback5 = (X7.Function2) biCallback5Value;
            composerImpl.end(false);

            // The arguments are positional and must match renderPlayerContent's parameter order
            // exactly. Many of them share a type, such as the Function2 and Function1 values, so a
            // swap would still compile but would wire the wrong handler.
            app.config.PlayerScreenKt.renderPlayerContent(preferences, channelState, channelTutorial, episodeTitle, favoritesEmpty, isPlaying,
                    session, onChangeChannel, channelUp, channelDown, biCallback0, favoriteChanged, callback1, retryCallback,
                    launcherCallback, this.onRetry, back, action0, action1, numberKey, dispatchCallback, callback0, biCallback1,
                    triCallback0, quadCallback0, biCallback2, quadCallback1, triCallback1, biCallback3, biCallback4, biCallback5,
                    composerImpl, 0, 0, 0, 0);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }

        return I7.Unit.INSTANCE;
    }

}
