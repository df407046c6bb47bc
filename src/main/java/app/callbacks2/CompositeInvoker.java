/*
 * Stores the arguments of one composable call and replays that call when invoked with a composer
 * and a changed value. Each constructor fixes kind and spreads its arguments over five generic
 * slots, each in its own order. invoke switches on kind, casts the slots back to the target's
 * parameter types and calls the target. The context goes first, and the composer and recomputed
 * flags go last. The branch that reads a kind must cast each slot to the type the constructor
 * stored there, or the call fails with a ClassCastException when invoked.
 */
package app.callbacks2;

import android.support.v4.media.session.s_2;

import app.cast.toast.CastToastEvent;
import app.channel2.ChannelViewModel;
import app.config.PlayerScreenKt;
import app.io.ProfileSource;
import app.schedule.ChannelSource;
import app.screens.SubscriptionScreenKt;
import app.search.SearchResultsKt;
import app.search2.SearchModel;
import app.subscription3.AppUtils2;
import app.subscription3.ComposeHelpersKt;
import app.subscription3.EmptyState;
import app.subscription3.PlanSelectionScreenKt;
import app.subscription3.PlanSelectionViewModel;
import app.subscription4.SubscriptionViewModel;

import base.Invokable;
import base.VoidResult;

import collection.view.ReadableList;

import functions.Action0;
import functions.Action1;
import functions.Action2;
import functions.Action3;

import java.util.List;

import lambdas.ContentLambda;

import layout.PrimarySpec;
import layout.SecondarySpec;

import runtime.ComposeHost;
import runtime.ComposerKt2;

import saving.AddSavedContinuation;

import scope.ScopeOwner;

import ui.Modifier2;

import vn.norsato.seenow.tv.domain.model.subscription.Product;
import vn.norsato.seenow.tv.domain.model.subscription.Tier;
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs;

// Recomposes the composable selected by kind with the captured arguments,
// marking the changed flags as forced.
public final class CompositeInvoker implements Action2 {

    /**
     * Picks the branch in invoke. The two explicit-kind constructors accept any int, and any value
     * outside 0 to 13 falls to the default branch, the same one that kind 14 uses.
     */
    public final int kind;
    /**
     * Passed unchanged as the first argument of every target.
     */
    public final Modifier2 context;
    /**
     * The five slots are named by position, not by the target parameter they feed, and the mapping
     * depends on kind. For kind 1, firstArg is the list, fifthArg the Action1, secondArg the first
     * Action0, fourthArg the label and thirdArg the second Action0.
     */
    public final Object secondArg;
    public final Object firstArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    /**
     * Captured at creation. invoke sets bit 0 before passing them through
     * ComposerKt2.updateChangedFlags, so a stored 4 goes in as 5, and the changed value passed to
     * invoke never affects what the target receives.
     */
    public final int flags;

    /**
     * Kind 14 has no case of its own and runs the default branch, which passes secondArg, firstArg
     * and thirdArg as its three Action0 values, then fourthArg and fifthArg.
     */
    public CompositeInvoker(Modifier2 context, Action0 secondArg, Action0 firstArg, Action0 thirdArg, Action0 fourthArg, Action1 fifthArg, int flags) {
        this.kind = 14;
        this.context = context;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.flags = flags;
    }

    /**
     * For every fixed-kind constructor, its parameter order is the order in which invoke hands the
     * slots to the target. Here that is firstArg, fifthArg, thirdArg, fourthArg, secondArg, so
     * reordering one side means reordering the other.
     */
    public CompositeInvoker(Modifier2 context, SubscriptionViewModel firstArg, Action2 fifthArg, Action3 thirdArg, Action2 fourthArg, Action0 secondArg, int flags) {
        this.kind = 5;
        this.context = context;
        this.firstArg = firstArg;
        this.fifthArg = fifthArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.secondArg = secondArg;
        this.flags = flags;
    }

    /**
     * Kind 1 ends with two Action0 slots that are split by the label: secondArg goes before the
     * String in fourthArg and thirdArg after it.
     */
    public CompositeInvoker(Modifier2 context, ReadableList firstArg, Action1 fifthArg, Action0 secondArg, String fourthArg, Action0 thirdArg, int flags) {
        this.kind = 1;
        this.context = context;
        this.firstArg = firstArg;
        this.fifthArg = fifthArg;
        this.secondArg = secondArg;
        this.fourthArg = fourthArg;
        this.thirdArg = thirdArg;
        this.flags = flags;
    }

    /**
     * Kind 10 stores two Strings and two Action1 values; branch 10 passes fourthArg before
     * secondArg and fifthArg before thirdArg.
     */
    public CompositeInvoker(Modifier2 context, ReadableList firstArg, String fourthArg, String secondArg, Action1 fifthArg, Action1 thirdArg, int flags) {
        this.kind = 10;
        this.context = context;
        this.firstArg = firstArg;
        this.fourthArg = fourthArg;
        this.secondArg = secondArg;
        this.fifthArg = fifthArg;
        this.thirdArg = thirdArg;
        this.flags = flags;
    }

    /**
     * Leaves kind to the caller. Its slot order (firstArg, fifthArg, secondArg, thirdArg,
     * fourthArg) is the order branches 0 and 6 pass on. Nothing here checks that the stored types
     * fit the branch that kind selects.
     */
    public CompositeInvoker(Modifier2 context, Object firstArg, Object fifthArg, Action0 secondArg, Invokable thirdArg, Object fourthArg, int flags, int kind) {
        this.kind = kind;
        this.context = context;
        this.firstArg = firstArg;
        this.fifthArg = fifthArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.flags = flags;
    }

    /**
     * Also takes kind from the caller. Its slot order (firstArg, thirdArg, fourthArg, fifthArg,
     * secondArg) is the order branches 3, 7 and 11 pass on.
     */
    public CompositeInvoker(Modifier2 context, Object firstArg, Object thirdArg, Object fourthArg, Action1 fifthArg, Action0 secondArg, int flags, int kind) {
        this.kind = kind;
        this.context = context;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.secondArg = secondArg;
        this.flags = flags;
    }

    /**
     * Kind 12 sends the String in fourthArg before the String in firstArg, then the list in
     * thirdArg.
     */
    public CompositeInvoker(Modifier2 context, String fourthArg, String firstArg, ReadableList thirdArg, Action1 fifthArg, Action0 secondArg, int flags) {
        this.kind = 12;
        this.context = context;
        this.fourthArg = fourthArg;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.fifthArg = fifthArg;
        this.secondArg = secondArg;
        this.flags = flags;
    }

    /**
     * Kind 4 is the only kind that stores a List, in secondArg, which is passed last. Its four
     * Strings go out in the order fourthArg, firstArg, fifthArg, thirdArg.
     */
    public CompositeInvoker(Modifier2 context, String fourthArg, String firstArg, String fifthArg, String thirdArg, List secondArg, int flags) {
        this.kind = 4;
        this.context = context;
        this.fourthArg = fourthArg;
        this.firstArg = firstArg;
        this.fifthArg = fifthArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.flags = flags;
    }

    /**
     * Kind 8 sends the String in fourthArg ahead of the ChannelSource in firstArg, and the Action2
     * in thirdArg last.
     */
    public CompositeInvoker(Modifier2 context, String fourthArg, ChannelSource firstArg, Action0 secondArg, Action0 fifthArg, Action2 thirdArg, int flags) {
        this.kind = 8;
        this.context = context;
        this.fourthArg = fourthArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.fifthArg = fifthArg;
        this.thirdArg = thirdArg;
        this.flags = flags;
    }

    /**
     * Kind 9 passes its two Strings as fourthArg then fifthArg, and its two Action2 values as
     * thirdArg then secondArg.
     */
    public CompositeInvoker(Modifier2 context, ChannelViewModel firstArg, String fourthArg, String fifthArg, Action2 thirdArg, Action2 secondArg, int flags) {
        this.kind = 9;
        this.context = context;
        this.firstArg = firstArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.flags = flags;
    }

    /**
     * Kind 2 holds a scope owner, two layout specs, a saved continuation and a content lambda in
     * Object slots; branch 2 restores each type.
     */
    public CompositeInvoker(Modifier2 context, ScopeOwner firstArg, PrimarySpec fifthArg, SecondarySpec thirdArg, AddSavedContinuation secondArg, ContentLambda fourthArg, int flags) {
        this.kind = 2;
        this.context = context;
        this.firstArg = firstArg;
        this.fifthArg = fifthArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.fourthArg = fourthArg;
        this.flags = flags;
    }

    /**
     * Kind 13 keeps its slots in natural order, firstArg through fifthArg, and the branch passes
     * them the same way.
     */
    public CompositeInvoker(Modifier2 context, ProfileSource firstArg, Action0 secondArg, Action0 thirdArg, Action0 fourthArg, Action1 fifthArg, int flags) {
        this.kind = 13;
        this.context = context;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.flags = flags;
    }

    /**
     * Every branch returns VoidResult.INSTANCE after calling its target. The changed argument is
     * unboxed only as a type check, so null throws NullPointerException and a non-Integer throws
     * ClassCastException before any target runs.
     */
    @Override
    public final Object invoke(Object $composer, Object $changed) {
        switch (this.kind) {
            // Kind 0 casts firstArg to SearchModel, both fifthArg and thirdArg to Action1, and
            // fourthArg to the String label.
            case 0: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                // Setting bit 0 turns a stored 0 into 1 and 6 into 7 before updateChangedFlags; a
                // stored value that is already odd, such as 5, stays 5.
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                Action1 action1 = (Action1) this.thirdArg;
                String label = (String) this.fourthArg;
                s_2.k(this.context, (SearchModel) this.firstArg, (Action1) this.fifthArg, (Action0) this.secondArg, action1, label, composer, changed);
                return VoidResult.INSTANCE;
            }
            case 1: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                String label = (String) this.fourthArg;
                Action0 action0 = (Action0) this.thirdArg;
                SearchResultsKt.SearchResultsList(this.context, (ReadableList) this.firstArg, (Action1) this.fifthArg, (Action0) this.secondArg, label, action0, composer, changed);
                return VoidResult.INSTANCE;
            }
            case 2: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                ContentLambda contentLambda = (ContentLambda) this.fourthArg;
                s_2.b(this.context, (ScopeOwner) this.firstArg, (PrimarySpec) this.fifthArg, (SecondarySpec) this.thirdArg, (AddSavedContinuation) this.secondArg, contentLambda, composer, changed);
                return VoidResult.INSTANCE;
            }
            // Kind 3 casts thirdArg to Product and fourthArg to Tier. A null in either slot passes
            // the cast and reaches the target as null.
            case 3: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                Action1 action1 = (Action1) this.fifthArg;
                Action0 action0 = (Action0) this.secondArg;
                PlanSelectionScreenKt.PlanSelectionScreen(this.context, (PlanSelectionViewModel) this.firstArg, (Product) this.thirdArg, (Tier) this.fourthArg, action1, action0, composer, changed);
                return VoidResult.INSTANCE;
            }
            case 4: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                String str = (String) this.thirdArg;
                List list = (List) this.secondArg;
                EmptyState.Content(this.context, (String) this.fourthArg, (String) this.firstArg, (String) this.fifthArg, str, list, composer, changed);
                return VoidResult.INSTANCE;
            }
            case 5: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                Action2 action2 = (Action2) this.fourthArg;
                Action0 action0 = (Action0) this.secondArg;
                SubscriptionScreenKt.SubscriptionScreen(this.context, (SubscriptionViewModel) this.firstArg, (Action2) this.fifthArg, (Action3) this.thirdArg, action2, action0, composer, changed);
                return VoidResult.INSTANCE;
            }
            // Kind 6 passes two Tier values, firstArg then fifthArg, followed by three Action0
            // slots: secondArg, thirdArg, fourthArg.
            case 6: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                Action0 action0 = (Action0) this.thirdArg;
                Action0 action02 = (Action0) this.fourthArg;
                PlayerScreenKt.renderUpgradeFlow(this.context, (Tier) this.firstArg, (Tier) this.fifthArg, (Action0) this.secondArg, action0, action02, composer, changed);
                return VoidResult.INSTANCE;
            }
            // Kinds 7 and 11 share a slot layout but call different targets. They cast thirdArg to
            // PlayerViewModel classes from different packages, so data built for one kind fails
            // the cast in the other.
            case 7: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                Action1 action1 = (Action1) this.fifthArg;
                Action0 action0 = (Action0) this.secondArg;
                PlayerScreenKt.renderPlayerScreen(this.context, (PlayerArgs) this.firstArg, (app.player4.PlayerViewModel) this.thirdArg, (CastToastEvent) this.fourthArg, action1, action0, composer, changed);
                return VoidResult.INSTANCE;
            }
            case 8: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                Action0 action0 = (Action0) this.fifthArg;
                Action2 action2 = (Action2) this.thirdArg;
                com.draribex.plugin.adapters.base.b_2.f(this.context, (String) this.fourthArg, (ChannelSource) this.firstArg, (Action0) this.secondArg, action0, action2, composer, changed);
                return VoidResult.INSTANCE;
            }
            // Kind 9 casts firstArg to ChannelViewModel, which is distinct from the ChannelSource
            // that kind 8 stores in the same slot.
            case 9: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                Action2 action2 = (Action2) this.thirdArg;
                Action2 action22 = (Action2) this.secondArg;
                ComposeHelpersKt.ScheduleScreen(this.context, (ChannelViewModel) this.firstArg, (String) this.fourthArg, (String) this.fifthArg, action2, action22, composer, changed);
                return VoidResult.INSTANCE;
            }
            // Kind 10 sends the ReadableList in firstArg first, then its two Strings and two
            // Action1 values.
            case 10: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                Action1 action1 = (Action1) this.fifthArg;
                Action1 action12 = (Action1) this.thirdArg;
                ComposeHelpersKt.ProgramListItem(this.context, (ReadableList) this.firstArg, (String) this.fourthArg, (String) this.secondArg, action1, action12, composer, changed);
                return VoidResult.INSTANCE;
            }
            case 11: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                Action1 action1 = (Action1) this.fifthArg;
                Action0 action0 = (Action0) this.secondArg;
                PlayerScreenKt.renderPlayerScreenV2(this.context, (PlayerArgs) this.firstArg, (app.player6.PlayerViewModel) this.thirdArg, (CastToastEvent) this.fourthArg, action1, action0, composer, changed);
                return VoidResult.INSTANCE;
            }
            // Kind 12 casts thirdArg to ReadableList, so a List from kind 4's constructor would
            // not fit here.
            case 12: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                Action1 action1 = (Action1) this.fifthArg;
                Action0 action0 = (Action0) this.secondArg;
                AppUtils2.PageContent(this.context, (String) this.fourthArg, (String) this.firstArg, (ReadableList) this.thirdArg, action1, action0, composer, changed);
                return VoidResult.INSTANCE;
            }
            // Kind 13 casts firstArg to ProfileSource and passes the three Action0 slots in order,
            // secondArg, thirdArg, fourthArg, before the Action1 in fifthArg.
            case 13: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                Action0 action0 = (Action0) this.fourthArg;
                Action1 action1 = (Action1) this.fifthArg;
                com.draribex.plugin.core.c_2.g(this.context, (ProfileSource) this.firstArg, (Action0) this.secondArg, (Action0) this.thirdArg, action0, action1, composer, changed);
                return VoidResult.INSTANCE;
            }
            // Reached for kind 14 and for any explicit kind outside 0 to 13. It casts firstArg to
            // Action0, so an instance carrying another kind's data fails here.
            default: {
                ComposeHost composer = (ComposeHost) $composer;
                ((Integer) $changed).intValue();
                int changed = ComposerKt2.updateChangedFlags(this.flags | 1);
                Action0 action0 = (Action0) this.fourthArg;
                Action1 action1 = (Action1) this.fifthArg;
                com.draribex.plugin.core.c_2.h(this.context, (Action0) this.secondArg, (Action0) this.firstArg, (Action0) this.thirdArg, action0, action1, composer, changed);
                return VoidResult.INSTANCE;
            }
        }
    }
}
