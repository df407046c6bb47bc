/*
 * Draws one card of an overview row from five untyped arguments: item, index, modifier, composer
 * and change flags. Type 0 reads the item as an OverviewItem and fills a ContentCard with title,
 * subtitle, live state, duration, studio, a time-and-count line and a badge. Any other type reads
 * it as a CardItem and shows only its title and image. Both branches build a change mask and may
 * skip drawing; otherwise they cache a click handler through the composer and draw. stateHolder
 * supplies the last index to the focus modifier, onClick goes to that modifier, and onAction goes
 * to the card click.
 */
package app.callbacks2

import android.support.v4.media.session.s_2
import b0.l_2
import b0.m_2
import b0.q
import components.ContentCards
import content.OverviewItems
import format.Formatters
import collection.view.b_2
import models.CardItem
import modifiers.ItemModifiers
import p0.r_2
import app.inject.ComposeUtils
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

// Composable card content for overview rows; [type] selects which card is drawn.
class OverviewCardContent(
    val stateHolder: b_2,
    val onClick: () -> Unit,
    val onAction: (Any?) -> Unit,
    val type: Int,
) : (Any?, Any?, Any?, Any?, Any?) -> Any {
    /**
     * Arguments are cast without checks, so a wrong item type, or a non-number index or flags for
     * the selected [type], throws ClassCastException. The method always returns Unit.
     */
    override fun invoke(param1: Any?, param2: Any?, param3: Any?, param4: Any?, param5: Any?): Any {
        when (type) {
            0 -> {
                val cardModel = param1 as OverviewItem
                val index = (param2 as Number).toInt()
                val modifier = param3 as r_2
                val composer = param4 as m_2
                val changed = (param5 as Number).toInt()
                // Each argument has its own bits in the flags: 6 for the item, 0x30 for the index
                // and 0x180 for the modifier. The composer is asked about an argument only when
                // its group is zero, which adds 4 or 2, 32 or 16, or 256 or 128 depending on the
                // answer.
                var dirty = if ((changed and 6) == 0) {
                    (if ((composer as q).f(cardModel)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as q).d(index)) 32 else 16)
                }
                if ((changed and 0x180) == 0) {
                    dirty = dirty or (if ((composer as q).f(modifier)) 256 else 128)
                }
                // Skip recomposition if nothing changed
                if ((dirty and 0x493) == 1170 && (composer as q).G()) {
                    (composer as q).X()
                } else {
                    // Reached when the skip test fails. 0x493 is 1171 and 1170 is 0x492, so
                    // skipping needs bits 2, 16, 128 and 1024 set, bit 1 clear, and G() true; for
                    // example, changed = 1024 with all three lookups false gives 1024|2|16|128 =
                    // 1170.
                    val itemModifier = ItemModifiers.focusItem(index, stateHolder.lastIndex, onClick, modifier)
                    val duration = OverviewItems.durationOf(cardModel)
                    // A missing duration leaves durationText null instead of formatting a zero.
                    val durationText = if (duration != null) Formatters.formatDuration(duration) else null
                    val live = OverviewItems.isLive(cardModel)
                    val studio = cardModel.studio
                    val studioName = studio?.name
                    val q2 = composer as q
                    // Each q2.d0 here is matched by q2.p(false) after its guarded value is
                    // computed, so keep the pairs balanced when adding or removing steps.
                    q2.d0(-723102054)
                    val publishTime = cardModel.publishTime
                    val timeText = if (publishTime == null) null else Formatters.formatTime(publishTime, false, q2, 1)
                    q2.p(false)
                    val count = cardModel.count
                    val countText = if (count != null) Formatters.formatCount(count) else null
                    q2.d0(-723095932)
                    // The count label is built only when a count exists; otherwise null goes into
                    // the subtitle.
                    val countLabel = if (countText != null) ComposeUtils.stringResource(2131952823, arrayOf<Any>(countText), q2) else null
                    q2.p(false)
                    val subtitle = s_2.z("", arrayOf(timeText, countLabel))
                    q2.d0(-1633490746)
                    val action = onAction
                    // (dirty and 0xe) == 4 holds only when the item lookup added 4. A new handler
                    // is made when that holds, when q2.f(action) is true, or when R() returned
                    // l_2.a; otherwise the value R() returned becomes the handler.
                    val invalid = ((dirty and 0xe) == 4) or q2.f(action)
                    var cached = app.lifecycle.R()
                    if (invalid || cached === l_2.a) {
                        cached = ItemClickAction(action, cardModel, 4)
                        q2.o0(cached)
                    }
                    // The cast assumes that whatever R() returned is a () -> Unit.
                    val click = cached as () -> Unit
                    q2.p(false)
                    ContentCards.ContentCard(
                        itemModifier, cardModel.title, null, cardModel.subtitle, null, live, false, durationText,
                        cardModel.image, studioName, subtitle, null, null, cardModel.showBadge, click,
                        q2, 24576, 0, 6212
                    )
                }
                return Unit
            }
            else -> {
                // The flag handling matches type 0, but the item must be a CardItem.
                val cardModel = param1 as CardItem
                val index = (param2 as Number).toInt()
                val modifier = param3 as r_2
                val composer = param4 as m_2
                val changed = (param5 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    (if ((composer as q).f(cardModel)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as q).d(index)) 32 else 16)
                }
                if ((changed and 0x180) == 0) {
                    dirty = dirty or (if ((composer as q).f(modifier)) 256 else 128)
                }
                if ((dirty and 0x493) == 1170 && (composer as q).G()) {
                    (composer as q).X()
                } else {
                    val itemModifier = ItemModifiers.focusItem(index, stateHolder.lastIndex, onClick, modifier)
                    val q2 = composer as q
                    q2.d0(-1633490746)
                    val action = onAction
                    // The handler rule matches type 0, but the handler is built as a
                    // CardClickAction with 0 as its first argument.
                    val invalid = q2.f(action) or ((dirty and 0xe) == 4)
                    var cached = app.lifecycle.R()
                    if (invalid || cached === l_2.a) {
                        cached = CardClickAction(0, action, cardModel)
                        q2.o0(cached)
                    }
                    val click = cached as () -> Unit
                    q2.p(false)
                    // Only title, image and click are filled here; live and badge are false and
                    // the other text slots are null.
                    ContentCards.ContentCard(
                        itemModifier, cardModel.title, null, null, null, false, false, null,
                        cardModel.image, null, null, null, null, false, click,
                        q2, 805506048, 6, 14548
                    )
                }
                return Unit
            }
        }
    }
}
