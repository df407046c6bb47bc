/*
 * Composes one item of a lazy list as a `ContentCard`, using one of two layouts chosen by
 * `variant`. For the index it receives, it reads the `OverviewItem` from `items` and registers a
 * remembered load-more action once the index comes within three of `prefetchIndex`. It derives the
 * count-or-duration text and the metadata strings from the item's content type, counts and
 * timestamps, and remembers a click action keyed on `onItemClick` and the item. After the card it
 * adds spacing whose size depends on how the index compares with the value `J7.n_2.U` returns for
 * `listState`. Variant 0 adds a selection border and event status; variant 1 gives focus only to
 * the first item.
 */
package app.callbacks2;

import app.content.ContentType2;

import app.subscription.ui2.OverviewItemAction;

import app.util2.AppUtils;

import app.player3.UiHelpers;

import app.codec.AbstractDecoder;

import app.subscription3.AppUtils2;

import app.subscription3.ContentCard;

import app.reflect.MainMappers;

import parcel.SerializerFactory;

import android.support.v4.media.session.s_2;

import b0.Composer;

import b0.ComposerImpl;

import G.LazyItemScope;

import I7.Pair;

import I7.Unit;

import X7.Function0;

import X7.Function1;

import X7.Function4;

import p0.Modifier;

import app.focus.restorer.FocusRequester;

import app.focus.restorer.d_2;

import collection.view.ReadableList;

import java.util.List;

import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem;
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile;

public final class OverviewItemSlot implements Function4 {
    public final int variant;
    public final Object callback;
    public final List items;
    /**
     * Load-more threshold: the item at index i registers the `onPrefetch` action when i + 3 >=
     * `prefetchIndex`.
     */
    public final int prefetchIndex;
    public final Function0 onPrefetch;
    /**
     * In variant 0 this is the `Modifier` passed to `withSelectionBorder`; in variant 1 it is the
     * `FocusRequester` the click action captures. `callback` is the reverse pairing: a `Function0`
     * in variant 0 and the first-item `FocusRequester` in variant 1.
     */
    public final Object stateHolder;
    public final ReadableList listState;
    public final Function1 onItemClick;

    public OverviewItemSlot(List items, int prefetchIndex, Function0 onPrefetch, Modifier stateHolder, ReadableList listState, Function0 callback, Function1 onItemClick) {
        this.variant = 0;
        this.items = items;
        this.prefetchIndex = prefetchIndex;
        this.onPrefetch = onPrefetch;
        this.stateHolder = stateHolder;
        this.listState = listState;
        this.callback = callback;
        this.onItemClick = onItemClick;
    }

    /**
     * The arguments cross over: `itemsTransition` is stored in `callback`, and the parameter named
     * `callback` is stored in `stateHolder`. The casts in `invoke` depend on this order.
     */
    public OverviewItemSlot(List items, int prefetchIndex, Function0 onPrefetch, FocusRequester itemsTransition, FocusRequester callback, Function1 onItemClick, ReadableList listState) {
        this.variant = 1;
        this.items = items;
        this.prefetchIndex = prefetchIndex;
        this.onPrefetch = onPrefetch;
        this.callback = itemsTransition;
        this.stateHolder = callback;
        this.onItemClick = onItemClick;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        String text;
        String text2;
        Function0 action0;
        String joinToString$default;
        String text8;
        switch (this.variant) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                int intValue = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int intValue2 = ((Number) obj4).intValue();
                // Builds the change flags. When the caller left the scope bits (mask 6) empty, the
                // composer is asked, and 4 (changed) or 2 (same) is set; the index bits (mask 48)
                // get 32 or 16 the same way. For example, `obj4` = 0 with an unchanged scope gives
                // 2, and then 2 | 32 = 34.
                int i4 = (intValue2 & 6) == 0 ? (((ComposerImpl) composer).changed(lazyItemScope) ? 4 : 2) | intValue2 : intValue2;
                if ((intValue2 & 48) == 0) {
                    i4 |= ((ComposerImpl) composer).changed(intValue) ? 32 : 16;
                }
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.U(i4 & 1, (i4 & 147) != 146)) {
                    // `List.get` throws `IndexOutOfBoundsException` for an index outside `items`,
                    // so `intValue` must lie in 0 to `items.size()` - 1.
                    final OverviewItem overviewItem = (OverviewItem) this.items.get(intValue);
                    composerImpl.startReplaceGroup(-1691443470);
                    composerImpl.startReplaceGroup(1746549768);
                    // Ask for more items once the list gets close to its end
                    if (intValue + 3 >= this.prefetchIndex) {
                        // With `prefetchIndex` 20, index 17 and every later index reach this
                        // block. Each remembers a `LoadMoreAction` keyed on `onPrefetch`, so
                        // passing a different callback creates a new action.
                        composerImpl.startReplaceGroup(5004770);
                        Function0 action02 = this.onPrefetch;
                        boolean changed = composerImpl.changed(action02);
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (changed || rememberedValue == b0.l_2.a) {
                            rememberedValue = new LoadMoreAction(0, action02);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        Function0 effect = (Function0) rememberedValue;
                        composerImpl.p(false);
                        b0.r_2.j(effect, composerImpl);
                    }
                    composerImpl.p(false);
                    String str2 = overviewItem.thumbnailUrl;
                    // The border modifier takes the item index, the `J7.n_2.U` value for
                    // `listState`, the `Function0` held in `callback` and the `Modifier` held in
                    // `stateHolder`.
                    Modifier withSelectionBorder = MainMappers.withSelectionBorder(intValue, J7.n_2.U(this.listState), (Function0) this.callback, (Modifier) this.stateHolder);
                    int ordinal = overviewItem.contentType.ordinal();
                    Integer num = overviewItem.itemCount;
                    // Picks the count-or-duration text by enum ordinal. Ordinals 3 and 4 format
                    // `itemCount` into two different string resources, showing a null count as 0.
                    // Every other type uses the formatted start position, or null when
                    // `getStartPosition` returns none.
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            composerImpl.startReplaceGroup(-1690423788);
                            composerImpl.p(false);
                            Long startPosition = UiHelpers.getStartPosition(overviewItem);
                            text = startPosition != null ? AppUtils.formatDuration(startPosition) : null;
                        } else {
                            composerImpl.startReplaceGroup(1746572310);
                            text = SerializerFactory.stringResource(2131952820, new Object[]{num != null ? num.intValue() : 0}, composerImpl);
                            composerImpl.p(false);
                        }
                    } else {
                        composerImpl.startReplaceGroup(1746578839);
                        text = SerializerFactory.stringResource(2131951896, new Object[]{num != null ? num.intValue() : 0}, composerImpl);
                        composerImpl.p(false);
                    }
                    StudioProfile studioProfile = overviewItem.studioProfile;
                    String str4 = studioProfile != null ? studioProfile.name : null;
                    boolean hasPremiumAccess = UiHelpers.hasPremiumAccess(overviewItem);
                    ContentType2 contentType2 = ContentType2.EVENT;
                    Integer num2 = overviewItem.viewCount;
                    Long l = overviewItem.publicationTimestamp;
                    ContentType2 contentType22 = overviewItem.contentType;
                    // Events build their metadata from the publication time plus a status text.
                    // Every other type uses the publication time plus a view-count string.
                    if (contentType22 == contentType2) {
                        composerImpl.startReplaceGroup(-1690064622);
                        composerImpl.startReplaceGroup(1746599946);
                        String formatRelativeTimeCompose = l == null ? null : AppUtils.formatRelativeTimeCompose(l.longValue(), false, composerImpl, 1);
                        composerImpl.p(false);
                        if (num2 != null) {
                            AppUtils.formatCompactNumberOrNull(num2);
                        }
                        composerImpl.startReplaceGroup(-1364850870);
                        // The checks run in the order upcoming, live, ended, so an item matching
                        // more than one gets only the first text. Upcoming formats the
                        // date-and-time pair from `startTimestamp`, while live and ended use a
                        // relative start time. Each yields null when `startTimestamp` is null, as
                        // does an item matching none.
                        if (overviewItem.isUpcoming()) {
                            composerImpl.startReplaceGroup(183225209);
                            Long l2 = overviewItem.startTimestamp;
                            Pair formatDateAndTime = l2 != null ? AppUtils.formatDateAndTime(l2) : null;
                            text8 = formatDateAndTime == null ? null : SerializerFactory.stringResource(2131951953, new Object[]{formatDateAndTime.c, formatDateAndTime.d}, composerImpl);
                            composerImpl.p(false);
                        } else if (overviewItem.isLive()) {
                            composerImpl.startReplaceGroup(183434211);
                            composerImpl.startReplaceGroup(-1656649624);
                            Long l3 = overviewItem.startTimestamp;
                            String formatRelativeTimeCompose2 = l3 == null ? null : AppUtils.formatRelativeTimeCompose(l3, true, composerImpl, 0);
                            composerImpl.p(false);
                            text8 = formatRelativeTimeCompose2 == null ? null : SerializerFactory.stringResource(2131951942, new Object[]{formatRelativeTimeCompose2}, composerImpl);
                            composerImpl.p(false);
                        } else if (overviewItem.isEnded()) {
                            composerImpl.startReplaceGroup(183603874);
                            composerImpl.startReplaceGroup(-1656644152);
                            Long l4 = overviewItem.startTimestamp;
                            String formatRelativeTimeCompose3 = l4 == null ? null : AppUtils.formatRelativeTimeCompose(l4, true, composerImpl, 0);
                            composerImpl.p(false);
                            text8 = formatRelativeTimeCompose3 == null ? null : SerializerFactory.stringResource(2131951938, new Object[]{formatRelativeTimeCompose3}, composerImpl);
                            composerImpl.p(false);
                        } else {
                            composerImpl.startReplaceGroup(183762532);
                            composerImpl.p(false);
                            text8 = null;
                        }
                        composerImpl.p(false);
                        // Either part may be null; both go as an array to `s_2.z` with an empty
                        // first argument.
                        joinToString$default = s_2.z("", new String[]{formatRelativeTimeCompose, text8});
                        composerImpl.p(false);
                    } else {
                        composerImpl.startReplaceGroup(-1689627646);
                        composerImpl.startReplaceGroup(1746614026);
                        String formatRelativeTimeCompose4 = l == null ? null : AppUtils.formatRelativeTimeCompose(l.longValue(), false, composerImpl, 1);
                        composerImpl.p(false);
                        String viewCountText = num2 != null ? AppUtils.formatCompactNumberOrNull(num2) : null;
                        joinToString$default = s_2.z("", new String[]{formatRelativeTimeCompose4, viewCountText == null ? null : SerializerFactory.stringResource(2131952823, new Object[]{viewCountText}, composerImpl)});
                        composerImpl.p(false);
                    }
                    boolean isUnavailableState = UiHelpers.isUnavailableState(overviewItem);
                    Long endTimestamp = overviewItem.getEndTimestamp();
                    composerImpl.startReplaceGroup(-1633490746);
                    Function1 function1 = this.onItemClick;
                    // The click action is recreated when `onItemClick` or the item changes or
                    // nothing is remembered yet. Otherwise the same `OverviewItemSink` is reused
                    // across recompositions.
                    boolean changed2 = composerImpl.changed(function1) | composerImpl.changed(overviewItem);
                    Object rememberedValue2 = composerImpl.rememberedValue();
                    if (changed2 || rememberedValue2 == b0.l_2.a) {
                        rememberedValue2 = new OverviewItemSink(function1, overviewItem, 0);
                        composerImpl.updateRememberedValue(rememberedValue2);
                    }
                    action0 = (Function0) rememberedValue2;
                    composerImpl.p(false);

                    // Variant 0 passes the item's start and end timestamps to the card, and null
                    // where variant 1 passes a player type name.
                    ContentCard.render(withSelectionBorder, overviewItem.title, null, contentType22, null, hasPremiumAccess, isUnavailableState, text, str2, str4, joinToString$default, overviewItem.startTimestamp, endTimestamp, overviewItem.isElveRelEvent, action0, composerImpl, 24576, 0, 4);
                    composerImpl.startReplaceGroup(1746638780);
                    // Items whose index is below the `J7.n_2.U` value get a spacer sized 12, the
                    // item at exactly that value gets one sized 800, and items past it get none.
                    // For example, with a value of 5, index 4 gets 12 and index 5 gets 800.
                    if (intValue < J7.n_2.U(this.listState)) {
                        AbstractDecoder.HorizontalSpacer(lazyItemScope, 12, null, composerImpl, (i4 & 14) | 48);
                    }
                    composerImpl.p(false);
                    composerImpl.startReplaceGroup(1746642494);
                    if (intValue == J7.n_2.U(this.listState)) {
                        AbstractDecoder.HorizontalSpacer(lazyItemScope, 800, null, composerImpl, (i4 & 14) | 48);
                    }
                    composerImpl.p(false);
                    composerImpl.p(false);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                LazyItemScope lazyItemScope2 = (LazyItemScope) obj;
                int intValue5 = ((Number) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                int intValue6 = ((Number) obj4).intValue();
                int i5 = (intValue6 & 6) == 0 ? (((ComposerImpl) composer2).changed(lazyItemScope2) ? 4 : 2) | intValue6 : intValue6;
                if ((intValue6 & 48) == 0) {
                    i5 |= ((ComposerImpl) composer2).changed(intValue5) ? 32 : 16;
                }
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                // Applies the same flag building and skip condition as variant 0.
                if (composerImpl2.U(i5 & 1, (i5 & 147) != 146)) {
                    final OverviewItem overviewItem2 = (OverviewItem) this.items.get(intValue5);
                    composerImpl2.startReplaceGroup(491419955);
                    composerImpl2.startReplaceGroup(-538339138);
                    // Ask for more items once the list gets close to its end
                    if (intValue5 + 3 >= this.prefetchIndex) {
                        // Same load-more step as variant 0, except the remembered `LoadMoreAction`
                        // is created with 2 as its first argument instead of 0.
                        composerImpl2.startReplaceGroup(5004770);
                        Function0 action03 = this.onPrefetch;
                        boolean changed3 = composerImpl2.changed(action03);
                        Object rememberedValue3 = composerImpl2.rememberedValue();
                        if (changed3 || rememberedValue3 == b0.l_2.a) {
                            rememberedValue3 = new LoadMoreAction(2, action03);
                            composerImpl2.updateRememberedValue(rememberedValue3);
                        }
                        Function0 effect2 = (Function0) rememberedValue3;
                        composerImpl2.p(false);
                        b0.r_2.j(effect2, composerImpl2);
                    }
                    composerImpl2.p(false);
                    // The same base modifier serves both as the receiver and as the else value of
                    // `thenOrElse`, so items after the first get nothing added.
                    Modifier modifier22 = p0.o_2.b;
                    // Only the first item takes the focus requester
                    Modifier thenOrElse = AppUtils2.thenOrElse(modifier22, intValue5 == 0, d_2.k(modifier22, (FocusRequester) this.callback), modifier22);
                    ContentType2 contentType23 = overviewItem2.contentType;
                    // Unlike variant 0, this layout passes a player type name to the card and has
                    // no selection border or event status text.
                    String playerTypeName = UiHelpers.getPlayerTypeName(overviewItem2);
                    boolean hasPremiumAccess2 = UiHelpers.hasPremiumAccess(overviewItem2);
                    boolean isUnavailableState2 = UiHelpers.isUnavailableState(overviewItem2);
                    int ordinal2 = overviewItem2.contentType.ordinal();
                    Integer num3 = overviewItem2.itemCount;
                    if (ordinal2 != 3) {
                        if (ordinal2 != 4) {
                            composerImpl2.startReplaceGroup(492612710);
                            composerImpl2.p(false);
                            Long startPosition2 = UiHelpers.getStartPosition(overviewItem2);
                            text2 = startPosition2 != null ? AppUtils.formatDuration(startPosition2) : null;
                        } else {
                            composerImpl2.startReplaceGroup(-538311804);
                            text2 = SerializerFactory.stringResource(2131952820, new Object[]{num3 != null ? num3.intValue() : 0}, composerImpl2);
                            composerImpl2.p(false);
                        }
                    } else {
                        composerImpl2.startReplaceGroup(-538305275);
                        text2 = SerializerFactory.stringResource(2131951896, new Object[]{num3 != null ? num3.intValue() : 0}, composerImpl2);
                        composerImpl2.p(false);
                    }
                    StudioProfile studioProfile2 = overviewItem2.studioProfile;
                    String str6 = studioProfile2 != null ? studioProfile2.name : null;
                    Integer num4 = overviewItem2.viewCount;
                    String viewCountText2;
                    if (num4 != null) {
                        viewCountText2 = AppUtils.formatCompactNumberOrNull(num4);
                    } else {
                        viewCountText2 = null;
                    }
                    composerImpl2.startReplaceGroup(-538287166);
                    String stringResource3 = viewCountText2 == null ? null : SerializerFactory.stringResource(2131952823, new Object[]{viewCountText2}, composerImpl2);
                    composerImpl2.p(false);
                    // The subtitle pairs the studio name with the view-count string. Either can be
                    // null when the item has no studio profile or no view count.
                    String joinToString$default2 = s_2.z("", new String[]{str6, stringResource3});
                    composerImpl2.startReplaceGroup(-538280744);
                    Long l5 = overviewItem2.publicationTimestamp;
                    // A null publication timestamp leaves `str7` null, and the card receives no
                    // relative time.
                    String str7 = l5 == null ? null : AppUtils.formatRelativeTimeCompose(l5.longValue(), false, composerImpl2, 1);
                    composerImpl2.p(false);
                    composerImpl2.startReplaceGroup(-1746271574);
                    FocusRequester focusRequester = (FocusRequester) this.stateHolder;
                    boolean changed4 = composerImpl2.changed(focusRequester);
                    Function1 function12 = this.onItemClick;
                    boolean changed5 = changed4 | composerImpl2.changed(function12) | composerImpl2.changed(overviewItem2);
                    Object rememberedValue4 = composerImpl2.rememberedValue();
                    if (changed5 || rememberedValue4 == b0.l_2.a) {
                        // Besides `onItemClick` and the item, the action captures the
                        // `FocusRequester` held in `stateHolder`, so all three are remember keys.
                        rememberedValue4 = new OverviewItemAction(focusRequester, function12, overviewItem2, 1);
                        composerImpl2.updateRememberedValue(rememberedValue4);
                    }
                    Function0 action04 = (Function0) rememberedValue4;
                    composerImpl2.p(false);

                    // Start and end timestamps are passed as null here, unlike in variant 0.
                    ContentCard.render(thenOrElse, overviewItem2.title, null, contentType23, playerTypeName, hasPremiumAccess2, isUnavailableState2, text2, overviewItem2.thumbnailUrl, joinToString$default2, str7, null, null, overviewItem2.isElveRelEvent, action04, composerImpl2, 0, 0, 6148);
                    composerImpl2.startReplaceGroup(-538271321);
                    // Only a spacer sized 14 goes between items here; unlike variant 0, no wider
                    // spacer follows the item at the `J7.n_2.U` value.
                    if (intValue5 < J7.n_2.U(this.listState)) {
                        AbstractDecoder.HorizontalSpacer(lazyItemScope2, 14, null, composerImpl2, (i5 & 14) | 48);
                    }
                    composerImpl2.p(false);
                    composerImpl2.p(false);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
