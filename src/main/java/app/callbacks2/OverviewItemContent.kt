/*
 * Draws one item of a paginated search-result row, with [type] choosing the card. Type 0 gives a
 * video card with a plain-text description and start time, and type 1 a studio card with a
 * follower count. Type 2 gives a schedule card with image, channel logo, start and end times and
 * live state, and any other value a live item card. Every branch casts the five arguments to item,
 * index, modifier, composer and flags, builds a change mask, may skip drawing, and otherwise
 * caches a click handler in the composer. Focus uses the last index of stateHolder's paginated
 * items, and each handler is an ItemClickAction tagged with its branch number.
 */
package app.callbacks2

import android.text.Html
import b0.l_2
import b0.m_2
import b0.q
import components.StudioCards
import components.VideoCards
import content.OverviewItems
import modifiers.ItemModifiers
import p0.r_2
import schedule.ScheduleCards
import search2.SearchResultBlock
import app.inject.ComposeUtils
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

// Composable item content for overview rows; [type] selects which card is drawn.
class OverviewItemContent(
    val stateHolder: SearchResultBlock,
    val onClick: () -> Unit,
    val onAction: (Any?) -> Unit,
    val type: Int,
) : (Any?, Any?, Any?, Any?, Any?) -> Any {
    /**
     * Each branch expects an OverviewItem first and numbers for the index and flags; other values
     * fail the casts. The method always returns Unit.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any {
        when (type) {
            0 -> {
                val item = p1 as OverviewItem
                val index = (p2 as Number).toInt()
                val itemModifier = p3 as r_2
                val composer = p4 as m_2
                val changed = (p5 as Number).toInt()
                // Argument bits are 6 for the item, 0x30 for the index and 0x180 for the modifier.
                // A zero group means the composer is asked, adding 4 or 2, 32 or 16, or 256 or 128
                // by its answer; non-zero groups are copied from changed.
                var dirty = if ((changed and 6) == 0) {
                    (if ((composer as q).f(item)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as q).d(index)) 32 else 16)
                }
                if ((changed and 0x180) == 0) {
                    dirty = dirty or (if ((composer as q).f(itemModifier)) 256 else 128)
                }
                // Skip recomposition if nothing changed
                if ((dirty and 0x493) == 1170 && (composer as q).G()) {
                    (composer as q).X()
                } else {
                    // Reached unless the skip test passes. Masking with 0x493 (1171) and matching
                    // 1170 (0x492) needs bits 2, 16, 128 and 1024 set and bit 1 clear, as with
                    // changed = 1024 and all three lookups false. The last index is read from
                    // stateHolder's items on each pass.
                    val modifier = ItemModifiers.focusItem(index, stateHolder.itemPagination.items.lastIndex, onClick, itemModifier)
                    val description = item.description
                    val text = if (description != null) {
                        // The description is parsed as HTML with flag 1 so that its markup is not
                        // shown as text. The resulting Spanned then passes through V0 before
                        // toString.
                        val spanned = Html.fromHtml(description, 1)
                        g8.o_2.V0(spanned).toString()
                    } else {
                        null
                    }
                    // With no description the text is an empty string, so VideoCard never receives
                    // null text.
                    val plainText = text ?: ""
                    // A missing start time is passed as 0L, not as null.
                    val startTime = item.startTime ?: 0L
                    val q2 = composer as q
                    q2.d0(-1633490746)
                    val action = onAction
                    // A new handler is made when the item lookup added 4, when q2.f(action) is
                    // true, or when R() returned l_2.a; otherwise R()'s value is used. The
                    // surrounding d0 and p(false) calls must stay paired.
                    val invalid = ((dirty and 0xe) == 4) or q2.f(action)
                    var cached = app.lifecycle.R()
                    if (invalid || cached === l_2.a) {
                        cached = ItemClickAction(action, item, 0)
                        q2.o0(cached)
                    }
                    val click = cached as () -> Unit
                    q2.p(false)
                    VideoCards.VideoCard(modifier, item.image, click, item.title, plainText, item.tags, startTime, null, null, q2, 0)
                }
                return Unit
            }
            1 -> {
                val item = p1 as OverviewItem
                val index = (p2 as Number).toInt()
                val itemModifier = p3 as r_2
                val composer = p4 as m_2
                val changed = (p5 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    (if ((composer as q).f(item)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as q).d(index)) 32 else 16)
                }
                if ((changed and 0x180) == 0) {
                    dirty = dirty or (if ((composer as q).f(itemModifier)) 256 else 128)
                }
                if ((dirty and 0x493) == 1170 && (composer as q).G()) {
                    (composer as q).X()
                } else {
                    // The studio card follows the same mask and handler steps as type 0, with tag
                    // 1 on its ItemClickAction.
                    val modifier = ItemModifiers.focusItem(index, stateHolder.itemPagination.items.lastIndex, onClick, itemModifier)
                    val q2 = composer as q
                    q2.d0(-1633490746)
                    val action = onAction
                    val invalid = q2.f(action) or ((dirty and 0xe) == 4)
                    var cached = app.lifecycle.R()
                    if (invalid || cached === l_2.a) {
                        cached = ItemClickAction(action, item, 1)
                        q2.o0(cached)
                    }
                    val click = cached as () -> Unit
                    q2.p(false)
                    val studio = item.studio
                    // A missing studio and a missing follower count both show as 0.
                    val followerCount = studio?.followerCount ?: 0
                    val title = item.title
                    StudioCards.StudioCard(modifier, item.image, click, title, followerCount, null, null, q2, 0)
                }
                return Unit
            }
            2 -> {
                val item = p1 as OverviewItem
                val index = (p2 as Number).toInt()
                val itemModifier = p3 as r_2
                val composer = p4 as m_2
                val changed = (p5 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    (if ((composer as q).f(item)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as q).d(index)) 32 else 16)
                }
                if ((changed and 0x180) == 0) {
                    dirty = dirty or (if ((composer as q).f(itemModifier)) 256 else 128)
                }
                if ((dirty and 0x493) == 1170 && (composer as q).G()) {
                    (composer as q).X()
                } else {
                    // The thumbnail is preferred over the main image, and with both null the card
                    // gets an empty string. For example, a null thumbnail with an image set uses
                    // that image.
                    val image = item.thumbnail ?: item.image ?: ""
                    // A missing channel or a missing logo becomes an empty string.
                    val logo = item.channel?.logo ?: ""
                    val modifier = ItemModifiers.focusItem(index, stateHolder.itemPagination.items.lastIndex, onClick, itemModifier)
                    val startTime = item.startTime ?: 0L
                    // Missing start or end times become 0L, so the card receives a 0 to 0 range
                    // rather than nulls.
                    val endTime = item.endTime ?: 0L
                    // Live state comes from OverviewItems.isLive and is computed before the
                    // handler block, unlike in the fallback branch.
                    val live = OverviewItems.isLive(item)
                    val q2 = composer as q
                    q2.d0(-1633490746)
                    val action = onAction
                    val invalid = q2.f(action) or ((dirty and 0xe) == 4)
                    var cached = app.lifecycle.R()
                    if (invalid || cached === l_2.a) {
                        cached = ItemClickAction(action, item, 2)
                        q2.o0(cached)
                    }
                    val click = cached as () -> Unit
                    q2.p(false)
                    ScheduleCards.ScheduleCard(modifier, image, logo, item.title, startTime, endTime, live, null, null, click, q2, 0)
                }
                return Unit
            }
            else -> {
                val item = p1 as OverviewItem
                val index = (p2 as Number).toInt()
                val itemModifier = p3 as r_2
                val composer = p4 as m_2
                val changed = (p5 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    (if ((composer as q).f(item)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as q).d(index)) 32 else 16)
                }
                if ((changed and 0x180) == 0) {
                    dirty = dirty or (if ((composer as q).f(itemModifier)) 256 else 128)
                }
                if ((dirty and 0x493) == 1170 && (composer as q).G()) {
                    (composer as q).X()
                } else {
                    // The fallback branch handles every type other than 0, 1 and 2 and tags its
                    // handler with 3.
                    val modifier = ItemModifiers.focusItem(index, stateHolder.itemPagination.items.lastIndex, onClick, itemModifier)
                    val q2 = composer as q
                    q2.d0(-1633490746)
                    val action = onAction
                    val invalid = q2.f(action) or ((dirty and 0xe) == 4)
                    var cached = app.lifecycle.R()
                    if (invalid || cached === l_2.a) {
                        cached = ItemClickAction(action, item, 3)
                        q2.o0(cached)
                    }
                    val click = cached as () -> Unit
                    q2.p(false)
                    // Here live state is read only after the handler is cached.
                    val live = OverviewItems.isLive(item)
                    val title = item.title
                    ComposeUtils.LiveItemCard(modifier, item.image, click, title, live, null, null, q2, 0)
                }
                return Unit
            }
        }
    }
}
