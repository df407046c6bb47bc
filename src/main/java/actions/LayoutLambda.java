/*
 * Draws a full-width, focus-aware row of items. invoke builds a modifier chain of fill width, then
 * a focus requester and a focus restorer over the two captured EnterTransition objects, then
 * RemoteKeys key handling. It then gives ItemCardAligned a LazyRowContent built from the list, the
 * index and the callbacks. That content object is kept in the composer's slot and is rebuilt only
 * when one of its inputs changes.
 */
package actions;

import ui.layout.PaddingValues;
import ui.layout.ModifierFactory;
import ui.layout.PaddingKt;

import app.base.Unit;

import runtime.ComposerImpl;
import runtime.Composer;
import runtime.ComposerKt;

import ui.modifier.ModifierCompanion;
import ui.modifier.Modifier2;

import app.focus.restorer.EnterTransition;

import app.focus.restorer.SizeKt;

import collection.view.ReadableList;

import app.callbacks2.LazyRowContent;

import app.functions.Action0;
import app.functions.Function1;
import app.functions.Function2;

import app.widgets.UiHelpersKt;

import remote.keys.RemoteKeys;

public final class LayoutLambda implements Function2 {

    public final EnterTransition scrollState;
    public final EnterTransition listState;
    public final ReadableList source;
    public final int index;
    public final Action0 onClick;
    public final Function1 onChange;

    public LayoutLambda(EnterTransition enterTransition, EnterTransition enterTransition2, ReadableList readableList, int i5, Action0 onClick, Function1 function1) {
        this.scrollState = enterTransition;
        this.listState = enterTransition2;
        this.source = readableList;
        this.index = i5;
        this.onClick = onClick;
        this.onChange = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p = (Composer) obj;
        ComposerImpl impl;
        // The body is skipped when the low two flag bits equal 2 and the composer is skipping. For
        // example, flags 6 give 6 & 3 = 2 and may skip, while flags 3 give 3 and always recompose.
        if ((((Number) obj2).intValue() & 3) == 2 && (impl = (ComposerImpl) p).getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            Modifier2 fill = ModifierFactory.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f);
            EnterTransition scrollState = this.scrollState;
            Modifier2 requester = SizeKt.focusRequester(fill, scrollState);
            EnterTransition listState = this.listState;
            // Order matters here: fillMaxWidth is applied first, then the focus requester, then
            // the restorer, and key handling is applied last around the result.
            Modifier2 modifier = RemoteKeys.handleKeys(p, SizeKt.focusRestorer(requester, listState));
            PaddingValues value5 = PaddingKt.paddingValues(24, 0.0f, 2);
            ComposerImpl p2 = (ComposerImpl) p;
            p2.startReplaceGroup(-1224400529);
            // every input is checked so the remembered callback is rebuilt when any of them changes
            boolean value6 = p2.changed(this.source) | p2.changedInt(this.index) | p2.changed(this.onClick) | p2.changed(listState) | p2.changed(scrollState) | p2.changed(this.onChange);
            Object value8 = p2.rememberedValue();
            // EMPTY marks a slot that was never written, so the content is also built on first
            // composition even when no input has changed.
            if (value6 || value8 == ComposerKt.EMPTY) {
                value8 = new LazyRowContent(this.source, this.index, this.onClick, listState, scrollState, this.onChange, 1);
                p2.updateRememberedValue(value8);
            }

            Function1 value9 = (Function1) (value8);
            // Closes the replace group opened above; the start and end calls must stay paired.
            p2.end(false);
            UiHelpersKt.ItemCardAligned(modifier, null, value5, false, null, null, null, false, null, value9, p2, 384, 506);
        }

        return Unit.INSTANCE;
    }
}
