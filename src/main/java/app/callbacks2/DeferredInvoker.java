/*
 * Replays one call of MainMappers.SearchResults. The constructor captures ten arguments plus
 * flags, and invoke passes them back in field order, appends the composer and recomputed flags,
 * and returns VoidResult.INSTANCE.
 */
package app.callbacks2;

import app.focus.FocusCallbacks;
import app.reflect.MainMappers;
import search2.SearchResult;

import base.VoidResult;

import collection.view.ReadableList;

import functions.Action0;
import functions.Action1;
import functions.Action2;

import runtime.ComposeHost;
import runtime.ComposerKt2;

import ui.Modifier2;

// Recomposes the search results with the captured arguments, marking the
// changed flags as forced.
public final class DeferredInvoker implements Action2 {

    public final Modifier2 context;
    public final SearchResult source;
    public final Action1 callback;
    public final Action0 handler;
    public final ReadableList config;
    public final FocusCallbacks store;
    public final Action1 onSelect;
    public final Action1 onConfirm;
    public final Action0 onDismiss;
    public final Action0 onCancel;
    public final int flags;

    /**
     * Nothing here checks for null; each value is stored as given and reaches SearchResults as is.
     */
    public DeferredInvoker(Modifier2 context, SearchResult source, Action1 callback, Action0 handler, ReadableList config, FocusCallbacks store, Action1 onSelect, Action1 onConfirm, Action0 onDismiss, Action0 onCancel, int flags) {
        this.context = context;
        this.source = source;
        this.callback = callback;
        this.handler = handler;
        this.config = config;
        this.store = store;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onCancel = onCancel;
        this.flags = flags;
    }

    /**
     * The changed argument must be an Integer and is otherwise ignored; null throws
     * NullPointerException before SearchResults runs.
     */
    @Override
    public final Object invoke(Object $composer, Object $changed) {
        ComposeHost composer = (ComposeHost) $composer;
        ((Integer) $changed).intValue();
        // Setting bit 0 turns a stored 8 into 9 before updateChangedFlags, so the flags passed on
        // depend only on what was captured.
        int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
        Action0 onDismiss = this.onDismiss;
        Action0 onCancel = this.onCancel;
        MainMappers.SearchResults(this.context, this.source, this.callback, this.handler, this.config, this.store, this.onSelect, this.onConfirm, onDismiss, onCancel, composer, changed);
        return VoidResult.INSTANCE;
    }
}
