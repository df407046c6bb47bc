/*
 * Per-index item content for a list of subscriptions. Given an item scope, an index, a composer
 * and changed flags, it decides whether to recompose and, if so, draws the subscription card at
 * that index. The card's modifier chains four parts: a focus target from the id map, a remembered
 * focus-change setter tied to the selected state, a remembered key handler tied to the index and
 * task scope, and a final decoration. The select, back and toggle callbacks pass through
 * unchanged.
 */
package app.subscription.state;

import app.actions.VariantSetter;
import app.cards.SubscriptionCards;
import app.content.IndexedKeyHandler;
import app.focus.FocusModifiers;
import app.focus.FocusTarget;
import app.functions.Invokable0;
import app.functions.Invokable1;
import app.functions.Invokable4;
import app.input.KeyModifiers;
import app.lang.UnitValue;
import app.layouts.Layouts;
import app.lazy.ItemScope;
import app.runtime.ComposerApi;
import app.runtime.ComposerConstants;
import app.runtime.ComposerState;
import app.runtime.EmptyMarker;
import app.runtime.MutableValue;
import app.scope.TaskScope;
import app.ui.modifier.EmptyModifier;
import app.ui.modifier.UiModifier;

import java.util.List;
import java.util.Map;

import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription;

public final class SubscriptionItemContent implements Invokable4 {
    public final List subscriptions;
    public final Map focusTargets;
    public final MutableValue selectedState;
    public final TaskScope scope;
    public final Invokable1 onSelect;
    public final Invokable0 onBack;
    public final Invokable1 onToggle;
    public final boolean enabled;

    public SubscriptionItemContent(List subscriptions, Map focusTargets, MutableValue selectedState, TaskScope scope, Invokable1 onSelect, Invokable0 onBack, Invokable1 onToggle, boolean enabled) {
        this.subscriptions = subscriptions;
        this.focusTargets = focusTargets;
        this.selectedState = selectedState;
        this.scope = scope;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.onToggle = onToggle;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3, Object o4) {
        ItemScope itemScope = (ItemScope) o1;
        int index = ((Number) o2).intValue();
        ComposerApi composerApi = (ComposerApi) o3;
        int flags = ((Number) o4).intValue();
        int dirty;
        // Bits 1 and 2 of flags describe the item scope. When the caller left them at 0, the
        // composer is asked and 4 (changed) or 2 (unchanged) is merged in. Bits 4 and 5 get 32 or
        // 16 for the index in the same way.
        if ((flags & 6) == 0) {
            dirty = (((ComposerState) composerApi).changed(itemScope) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((ComposerState) composerApi).changedInt(index) ? 32 : 16;
        }
        boolean always = true;
        // Skipping is possible only when the masked bits equal 146 (128 + 16 + 2). For example,
        // flags 128 with unchanged scope and index give dirty 146, so shouldRun may skip. Flags 0
        // give dirty 18, and the body runs.
        boolean notSkippable = (dirty & 0x93) != 146;
        int forceBit = dirty & 1;
        ComposerState composer = (ComposerState) composerApi;
        if (composer.shouldRun(forceBit, notSkippable)) {
            // The index must lie within the list, or get throws.
            UserSubscription subscription = (UserSubscription) subscriptions.get(index);
            composer.startGroup(-780349113);
            EmptyModifier base = EmptyModifier.INSTANCE;
            String id = subscription.id;
            FocusTarget target = (FocusTarget) focusTargets.get(id);
            // When no FocusTarget is stored for this subscription's id, a new one is built on this
            // pass and is not kept.
            UiModifier withTarget = FocusModifiers.attachTarget(base, target == null ? new FocusTarget() : target);
            composer.startGroup(-1633490746);
            MutableValue selectedState = this.selectedState;
            // The non-short-circuit | makes both checks run. The focus setter is rebuilt when
            // either the selected-state holder or the subscription changes.
            boolean stateChanged = composer.changed(selectedState) | composer.changed(subscription);
            Object focusValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (stateChanged || focusValue == empty) {
                focusValue = new VariantSetter(9, subscription, selectedState);
                composer.updateRememberedValue(focusValue);
            }
            Invokable1 onFocus = (Invokable1) focusValue;
            composer.endGroup(false);
            UiModifier withFocus = FocusModifiers.onFocusChange(withTarget, onFocus);
            composer.startGroup(-1633490746);
            // True when the index bits show a change. Bits 32 give true at once. Bits 16 give 16 ^
            // 48 = 32, which is ≤ 32, so the result is false without asking the composer again.
            boolean indexChanged = ((dirty & 0x70 ^ 0x30) <= 32 || !composer.changedInt(index)) && (dirty & 0x30) != 32 ? false : always;
            TaskScope scope = this.scope;
            boolean keyChanged = composer.changed(scope) | indexChanged;
            Object keyValue = composer.rememberedValue();
            if (keyChanged || keyValue == empty) {
                keyValue = new IndexedKeyHandler(index, scope, 1);
                composer.updateRememberedValue(keyValue);
            }
            Invokable1 onKey = (Invokable1) keyValue;
            composer.endGroup(false);
            // Wrapping order is focus target, then focus change, then key handling, with decorate
            // applied to the whole chain.
            UiModifier itemModifier = Layouts.decorate(KeyModifiers.handleKeys(withFocus, onKey));
            Invokable0 onBack = this.onBack;
            SubscriptionCards.subscriptionCard(itemModifier, subscription, this.onSelect, onBack, onToggle, enabled, composer, 0);
            composer.endGroup(false);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }
}
