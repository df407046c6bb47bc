/*
 * Builds the two-argument composable body for one of two layouts, chosen by `variant`, and hands
 * it to `r9.i_2.h` or `r9.i_2.g`. Each call first reads the changed bits and may skip the whole
 * group. Otherwise it chains focus requesters onto a base modifier and passes the result through
 * `KeyModifiers.rememberModifier`. It then picks padding and passes a remembered content builder
 * to the layout call. The builder is rebuilt only when a captured value it closes over changes, so
 * a recomposition with the same inputs reuses the cached instance.
 */
package app.callbacks2;

import E.PaddingValues;

import E.c_2;

import E.e0_2;

import E.z_2;

import app.focus.restorer.FocusRequester;

import app.focus.restorer.d_2;

import I7.Unit;

import b0.Composer;

import b0.ComposerImpl;

import p0.Modifier;

import X7.Function0;

import X7.Function1;

import X7.Function2;

import collection.view.ReadableList;

import remote.keys.KeyModifiers;

public final class OverviewBannerSlot implements Function2 {
    public final FocusRequester insets;
    public final ReadableList state;
    public final Function1 onRefresh;
    /**
     * Set only by the constructors: 0 by the first and 1 by the second. `invoke` treats any value
     * other than 0 as the second layout.
     */
    public final int variant;
    public final int index;
    public final Function0 onAction;
    public final Modifier modifier;
    /**
     * Holds a `Function0` in variant 0 and a `FocusRequester` in variant 1. `invoke` casts it to
     * match, so a field value that disagrees with `variant` would throw `ClassCastException`.
     */
    public final Object callback;

    public OverviewBannerSlot(FocusRequester insets, ReadableList state, int index, Function0 onAction, Modifier modifier, Function0 callback, Function1 onRefresh) {
        this.variant = 0;
        this.insets = insets;
        this.state = state;
        this.index = index;
        this.onAction = onAction;
        this.modifier = modifier;
        this.callback = callback;
        this.onRefresh = onRefresh;
    }

    /**
     * The parameter named modifier2 is a `Function1`. It lands in `onRefresh`, the same field the
     * first constructor fills from its `onRefresh` argument.
     */
    public OverviewBannerSlot(Modifier modifier, FocusRequester insets, FocusRequester callback, ReadableList state, int index, Function0 onAction, Function1 modifier2) {
        this.variant = 1;
        this.modifier = modifier;
        this.insets = insets;
        this.callback = callback;
        this.state = state;
        this.index = index;
        this.onAction = onAction;
        this.onRefresh = modifier2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The body runs unless the low two bits of the changed flags equal 2 and the
                // composer reports skipping. In that case the group is skipped and the previous
                // output stays.
                if ((intValue & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    Modifier fillMaxHeight = e0_2.d(p0.o_2.b, 1.0F);
                    FocusRequester focusRequester = this.insets;
                    // Here the same focus requester goes to both `d_2.l` and `d_2.k` on top of
                    // `fillMaxHeight`. Variant 1 instead starts from `modifier` and passes
                    // `insets` to the first call and `callback` to the second.
                    Modifier keyModifier = KeyModifiers.rememberModifier(composer, d_2.k(d_2.l(fillMaxHeight, focusRequester), focusRequester));
                    PaddingValues padding = c_2.c(72, 0.0F, 0.0F, 0.0F, 14);
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    composerImpl.startReplaceGroup(-1224400529);
                    // Bitwise `|` instead of `||` makes every `changed()` call run, so each one
                    // compares and records its value in the slot table. Short-circuiting would
                    // leave later slots unread and misalign them on the next composition.
                    boolean changed = composerImpl.changed(this.state) | composerImpl.changed(this.index) | composerImpl.changed(this.onAction) | composerImpl.changed(this.modifier) | composerImpl.changed((Function0) this.callback) | composerImpl.changed(this.onRefresh);
                    Object rememberedValue = composerImpl.rememberedValue();
                    // The empty sentinel covers the first composition, when nothing has been
                    // remembered yet.
                    if (changed || rememberedValue == b0.l_2.a) {
                        rememberedValue = new LazyRowContent(this.state, this.index, this.onAction, this.modifier, (Function0) this.callback, this.onRefresh);
                        composerImpl.updateRememberedValue(rememberedValue);
                    }
                    Function1 function1 = (Function1) rememberedValue;
                    composerImpl.p(false);
                    r9.i_2.h(keyModifier, null, padding, false, null, null, null, false, null, function1, composerImpl, 384, 506);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !((ComposerImpl) composer2).getSkipping()) {
                    FocusRequester focusRequester2 = this.insets;
                    Modifier keyModifier = KeyModifiers.rememberModifier(composer2, d_2.k(d_2.l(this.modifier, focusRequester2), (FocusRequester) this.callback));
                    PaddingValues padding = c_2.b(0.0F, 30, 1);
                    ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    composerImpl2.startReplaceGroup(-1224400529);
                    // Unlike variant 0, `modifier` and `callback` are not keys here, because the
                    // builder below captures `insets` instead of them.
                    boolean changed2 = composerImpl2.changed(this.state) | composerImpl2.changed(this.index) | composerImpl2.changed(this.onAction) | composerImpl2.changed(focusRequester2) | composerImpl2.changed(this.onRefresh);
                    Object rememberedValue2 = composerImpl2.rememberedValue();
                    if (changed2 || rememberedValue2 == b0.l_2.a) {
                        rememberedValue2 = new z_2(this.state, this.index, this.onAction, focusRequester2, this.onRefresh);
                        composerImpl2.updateRememberedValue(rememberedValue2);
                    }
                    Function1 function12 = (Function1) rememberedValue2;
                    composerImpl2.p(false);
                    r9.i_2.g(keyModifier, null, padding, false, null, null, null, false, null, function12, composerImpl2, 384, 506);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
