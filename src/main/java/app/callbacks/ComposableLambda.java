/*
 * Packages a deferred render call as a Function2 that the composer can run again later. Each
 * instance stores up to five arguments and the caller's changed flags. invoke switches on kind to
 * one of seven render functions and passes along the Composer it receives. The constructors differ
 * only in which argument goes into which slot, and invoke reads each slot back with the same types
 * for its kind. Every branch sets bit 0 of the stored flags before forwarding them through
 * updateChangedFlags, and every branch returns Unit.INSTANCE.
 */
package app.callbacks;

import app.cast.toast.CastToastEvent;
import app.compose.Composer;
import app.compose.ComposerKt2;
import app.functions.Action0;
import app.functions.Function1;
import app.functions.Function2;
import app.lang.Unit;
import app.payment.flow.PaymentEffect;
import app.player3.UiHelpers;
import app.ui.common.CommonUtilsKt;
import app.scroll.ScrollAnimator;
import app.scroll.ScrollConfig;
import app.scroll.ScrollEdge;
import app.scroll.ScrollStateHolder;
import app.subscription.state.FlowState;
import app.subscription3.SubscriptionCards;
import app.subscription3.SubscriptionRows;
import app.ui.modifier.Modifier2;

import collection.view.ReadableList;

import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs;

public final class ComposableLambda implements Function2 {
    /**
     * Kinds 0 to 5 select a branch each. Any other value, including the 6 set by the header
     * constructor, reaches the default branch and renders the header.
     */
    public final int kind;
    /**
     * Despite its name, this holds the first render argument: a Modifier2 for most kinds and a
     * ScrollStateHolder for kind 5. The Composer actually used is the one passed to invoke.
     */
    public final Object composer;
    public final Object data;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Changed bits captured when the lambda was built. invoke ORs in 1, so stored flags of 0 reach
     * updateChangedFlags as 1.
     */
    public final int flags;

    public ComposableLambda(Object composer, Object data, Object second, Object third, Object fourth, int flags, int kind) {
        this.kind = kind;
        this.composer = composer;
        this.data = data;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    /**
     * Header overload: kind is fixed at 6. The modifier is stored in composer, yet renderHeader
     * receives it after the string and the three integers.
     */
    public ComposableLambda(String str, Integer num, Integer num2, Integer num3, Modifier2 modifier2, int flags) {
        this.kind = 6;
        this.data = str;
        this.second = num;
        this.third = num2;
        this.fourth = num3;
        this.composer = modifier2;
        this.flags = flags;
    }

    /**
     * Search overload: the second callback goes into third and the Function1 into fourth. Kind 0
     * reads them back in that same crossed order.
     */
    public ComposableLambda(Modifier2 modifier2, SearchViewModel searchViewModel, Action0 action0, Function1 function1, Action0 action02, int flags) {
        this.kind = 0;
        this.composer = modifier2;
        this.data = searchViewModel;
        this.second = action0;
        this.fourth = function1;
        this.third = action02;
        this.flags = flags;
    }

    /**
     * The caller picks the kind. Kind 2 expects a Function1 in fourth, a ReadableList in second
     * and a FlowState in third. Kind 3 expects a FlowState in fourth and Action0 values in second
     * and third. A mismatch fails with ClassCastException only when invoke runs.
     */
    public ComposableLambda(Modifier2 modifier2, PaymentEffect subscriptionEffect, Object fourth, Object second, Object third, int flags, int kind) {
        this.kind = kind;
        this.composer = modifier2;
        this.data = subscriptionEffect;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Player overload, kind 4: the toast event goes into third and the callback into second,
     * matching the casts in kind 4.
     */
    public ComposableLambda(Modifier2 modifier2, PlayerArgs playerArgs, CastToastEvent castToastEvent, Function1 function1, Action0 action0, int flags) {
        this.kind = 4;
        this.composer = modifier2;
        this.data = playerArgs;
        this.third = castToastEvent;
        this.fourth = function1;
        this.second = action0;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0:
                // The unboxing on the next line discards its value. It still throws
                // ClassCastException if changedFlags is not an Integer, and NullPointerException
                // if it is null.
                Composer composer2 = (Composer) composer;
                ((Integer) changedFlags).intValue();
                int updatedFlags = ComposerKt2.updateChangedFlags(this.flags | 1);
                // SearchRoute receives second and fourth before third, mirroring the search
                // constructor's slot layout.
                UiHelpers.SearchRoute((Modifier2) this.composer, (SearchViewModel) this.data, (Action0) this.second, (Function1) this.fourth, (Action0) this.third, composer2, updatedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) composer;
                ((Integer) changedFlags).intValue();
                int updatedFlags2 = ComposerKt2.updateChangedFlags(this.flags | 1);
                SubscriptionCards.renderStatus((Modifier2) this.composer, (String) this.data, (String) this.second, (String) this.third, (String) this.fourth, composer3, updatedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer4 = (Composer) composer;
                ((Integer) changedFlags).intValue();
                int updatedFlags3 = ComposerKt2.updateChangedFlags(this.flags | 1);
                SubscriptionRows.renderRows((Modifier2) this.composer, (PaymentEffect) this.data, (Function1) this.fourth, (ReadableList) this.second, (FlowState) this.third, composer4, updatedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer5 = (Composer) composer;
                ((Integer) changedFlags).intValue();
                int updatedFlags4 = ComposerKt2.updateChangedFlags(this.flags | 1);
                SubscriptionCards.renderFooter((Modifier2) this.composer, (PaymentEffect) this.data, (FlowState) this.fourth, (Action0) this.second, (Action0) this.third, composer5, updatedFlags4);
                return Unit.INSTANCE;
            case 4:
                Composer composer6 = (Composer) composer;
                ((Integer) changedFlags).intValue();
                int updatedFlags5 = ComposerKt2.updateChangedFlags(this.flags | 1);
                CommonUtilsKt.renderPlayer((Modifier2) this.composer, (PlayerArgs) this.data, (CastToastEvent) this.third, (Function1) this.fourth, (Action0) this.second, composer6, updatedFlags5);
                return Unit.INSTANCE;
            case 5:
                Composer composer7 = (Composer) composer;
                ((Integer) changedFlags).intValue();
                int updatedFlags6 = ComposerKt2.updateChangedFlags(this.flags | 1);
                // second and third must be boxed Float values, and fourth a ScrollEdge, or the
                // casts fail.
                ScrollAnimator.animateScroll((ScrollStateHolder) this.composer, (ScrollConfig) this.data, (Float) this.second, (Float) this.third, (ScrollEdge) this.fourth, composer7, updatedFlags6);
                return Unit.INSTANCE;
            default:
                Composer composer8 = (Composer) composer;
                ((Integer) changedFlags).intValue();
                int updatedFlags7 = ComposerKt2.updateChangedFlags(this.flags | 1);
                // renderHeader takes the modifier after the text and the three Integer arguments,
                // unlike every other branch.
                SubscriptionCards.renderHeader((String) this.data, (Integer) this.second, (Integer) this.third, (Integer) this.fourth, (Modifier2) this.composer, composer8, updatedFlags7);
                return Unit.INSTANCE;
        }
    }
}
