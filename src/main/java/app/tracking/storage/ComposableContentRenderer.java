/*
 * Restartable content lambda for four composables that take a modifier, four values, a Composer
 * and two flag masks; the three constructors store values in shared untyped fields, and invoke
 * casts them back according to kind.
 */
package app.tracking.storage;

import I7.Function;
import I7.Unit;
import X7.Function0;
import X7.Function1;
import X7.Function2;
import b0.Composer;
import content.PlanCallbacks;
import content.PlaylistItemsKt;
import content.SubscriptionItemsKt;
import p0.Modifier;
import app.io.UiUtilsKt;
import vn.norsato.seenow.tv.domain.model.playlist.Playlist;
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan;

public final class ComposableContentRenderer implements Function2 {
    public final int kind;
    public final Modifier $this_SectionsRow;
    /**
     * The Object fields are slots, not fixed roles: which value each holds depends on kind, so a
     * constructor and its invoke case must agree on placement.
     */
    public final Object $this_PlaylistCard;
    public final Object $this_MessageInput;
    public final Object $backdrop;
    public final Object $callback;
    public final int $flags;
    /**
     * Second flag mask, passed on unchanged; only $flags gets its lowest bit set.
     */
    public final int $flags2;

    /**
     * General constructor for kinds 0 and 1: kind 0 expects a Function0 in all four slots, and
     * kind 1 expects three j8.b_2 values and a Function1; a wrong type fails with
     * ClassCastException only when invoke runs.
     */
    public ComposableContentRenderer(Modifier $this_SectionsRow, Object $this_PlaylistCard, Object $this_MessageInput, Object $backdrop, Function $callback, int $flags, int $flags2, int kind) {
        this.kind = kind;
        this.$this_SectionsRow = $this_SectionsRow;
        this.$this_PlaylistCard = $this_PlaylistCard;
        this.$this_MessageInput = $this_MessageInput;
        this.$backdrop = $backdrop;
        this.$callback = $callback;
        this.$flags = $flags;
        this.$flags2 = $flags2;
    }

    /**
     * Kind 3: playlist goes to $this_MessageInput, items to $backdrop, onItemClick to $callback
     * and onClick to $this_PlaylistCard, matching the casts in the default case.
     */
    public ComposableContentRenderer(Modifier $this_SectionsRow, Playlist playlist, j8.b_2 items, Function1 onItemClick, Function0 onClick, int $flags, int $flags2) {
        this.kind = 3;
        this.$this_SectionsRow = $this_SectionsRow;
        this.$this_MessageInput = playlist;
        this.$backdrop = items;
        this.$callback = onItemClick;
        this.$this_PlaylistCard = onClick;
        this.$flags = $flags;
        this.$flags2 = $flags2;
    }

    /**
     * Kind 2: plan goes to $backdrop, onSelect to $this_PlaylistCard, onBack to $this_MessageInput
     * and callbacks to $callback, as case 2 reads them.
     */
    public ComposableContentRenderer(Modifier $this_SectionsRow, SubscriptionPlan plan, Function0 onSelect, Function0 onBack, PlanCallbacks callbacks, int $flags, int $flags2) {
        this.kind = 2;
        this.$this_SectionsRow = $this_SectionsRow;
        this.$backdrop = plan;
        this.$this_PlaylistCard = onSelect;
        this.$this_MessageInput = onBack;
        this.$callback = callbacks;
        this.$flags = $flags;
        this.$flags2 = $flags2;
    }

    // kind selects which content composable is recomposed.
    @Override
    public final Object invoke(Object o, Object o1) {
        Composer $composer = (Composer) o;
        switch (kind) {
            case 0:
                u2.c_2.i(this.$this_SectionsRow, (Function0) this.$this_PlaylistCard, (Function0) this.$this_MessageInput, (Function0) this.$backdrop, (Function0) this.$callback, $composer, b0.r_2.updateChangedFlags(this.$flags | 1), this.$flags2);
                return Unit.INSTANCE;
            case 1:
                UiUtilsKt.SectionsRow(this.$this_SectionsRow, (j8.b_2) this.$this_PlaylistCard, (j8.b_2) this.$this_MessageInput, (j8.b_2) this.$backdrop, (Function1) this.$callback, $composer, b0.r_2.updateChangedFlags(this.$flags | 1), this.$flags2);
                return Unit.INSTANCE;
            case 2:
                SubscriptionItemsKt.SubscriptionPlanCard(this.$this_SectionsRow, (SubscriptionPlan) this.$backdrop, (Function0) this.$this_PlaylistCard, (Function0) this.$this_MessageInput, (PlanCallbacks) this.$callback, $composer, b0.r_2.updateChangedFlags(this.$flags | 1), this.$flags2);
                return Unit.INSTANCE;
            // Kind 3 and any value above 2 land here and render PlaylistCard.
            default:
                PlaylistItemsKt.PlaylistCard(this.$this_SectionsRow, (Playlist) this.$this_MessageInput, (j8.b_2) this.$backdrop, (Function1) this.$callback, (Function0) this.$this_PlaylistCard, $composer, b0.r_2.updateChangedFlags(this.$flags | 1), this.$flags2);
                return Unit.INSTANCE;
        }
    }
}
