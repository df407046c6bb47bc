/*
 * Renders one row of a paged content list: it reads the item at the given index, builds its title,
 * a subtitle chosen by content type and event timing, duration and end-time text, and a cached
 * click lambda, then passes them all to ContentCards.contentCard. Rows close to itemCount also
 * hand a cached onLoadMore lambda to b0.r_2.j. The row whose contentId equals selectedId, and row
 * 0, get focusRequester through FocusModifiers.focusWhen.
 */
package app.elverel

import G.c_2
import android.support.v4.media.session.s_2
import b0.m_2
import b0.q
import components.ContentCards
import components.FocusModifiers
import format.Formatters
import model.ContentLabel
import model.ContentType
import p0.o_2
import app.errors.RelatedContent
import app.focus.restorer.y_2
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

class EpisodeListItem(
    val items: List<RelatedContent>,
    val itemCount: Int,
    val onLoadMore: () -> Unit,
    val selectedId: String,
    val focusRequester: y_2,
    val onItemClick: (RelatedContent) -> Unit
) : (c_2, Int, m_2, Int) -> Unit {

    override fun invoke(itemScope: c_2, index: Int, composer: m_2, changed: Int) {
        // When changed has none of its 6 bits set, dirty takes 4 or 2 from composer.f(itemScope),
        // merged with changed; otherwise dirty is changed itself.
        var dirty = if ((changed and 6) == 0) {
            (if ((composer as q).f(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // The 0x30 bits follow the same pattern for index: 32 when composer.d(index) is true, else
        // 16.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as q).d(index)) 32 else 16)
        }
        // The body is skipped only when dirty masked with 0x93 equals 146. For example, changed 0
        // with both checks false gives dirty 18, and 18 masked is still 18, so the row runs.
        val shouldRun = (dirty and 0x93) != 146
        val composerImpl = composer as q
        if (composerImpl.U(dirty and 1, shouldRun)) {
            val item = items[index]
            composerImpl.d0(872520075)
            composerImpl.d0(-803140274)
            val empty = b0.l_2.a
            // Ask for the next page when the list end comes near
            if (index + 3 >= itemCount) {
                // With itemCount 20 this block runs for indices 17, 18 and 19.
                composerImpl.d0(5004770)
                val loadMoreChanged = composerImpl.f(onLoadMore)
                var loadMoreEffect: Any? = composerImpl.R()
                // The stored lambda is reused. A new one wrapping onLoadMore is stored through o0
                // only when f reports a change or the value read back is the same object as empty.
                if (loadMoreChanged || loadMoreEffect === empty) {
                    loadMoreEffect = { onLoadMore() }
                    composerImpl.o0(loadMoreEffect)
                }
                @Suppress("UNCHECKED_CAST")
                val effect = loadMoreEffect as () -> Unit
                composerImpl.p(false)
                // Only the cached lambda reaches b0.r_2.j, so onLoadMore is never called directly
                // from this method.
                b0.r_2.j(effect, composerImpl)
            }
            composerImpl.p(false)
            val modifier = o_2.b
            // Row 0 always qualifies, even when a different row matches selectedId.
            val cardModifier = FocusModifiers.focusWhen(
                modifier,
                item.contentId == selectedId || index == 0,
                u0.d_2.k(modifier, focusRequester),
                modifier
            )
            composerImpl.d0(-803125087)
            var title = item.title
            val contentType = item.contentType
            if (contentType == ContentType.EPISODE) {
                val episodeNumber = item.episodeNumber
                // Episodes replace the plain title with a formatted string of episodeNumber and
                // title, and a missing number is passed as 0.
                title = u4.b_2.W(2131951897, arrayOf<Any?>(episodeNumber ?: 0, title), composerImpl)
            }
            composerImpl.p(false)
            val premium = item.labels.contains(ContentLabel.PREMIUM)
            val duration = item.duration
            val durationText = if (duration != null) Formatters.formatDuration(duration) else null
            val subtitle: String?
            when (contentType) {
                ContentType.EVENT -> {
                    composerImpl.d0(873768382)
                    val startTimestamp = item.startTimestamp
                    // Branches are tried in order: a start after now gives a countdown from the
                    // two parts of splitCountdown, then running, then ended, else the subtitle is
                    // null.
                    if (contentType == ContentType.EVENT && startTimestamp != null &&
                        startTimestamp > System.currentTimeMillis()
                    ) {
                        // Upcoming event: countdown to its start
                        composerImpl.d0(2138610818)
                        val countdown = Formatters.splitCountdown(startTimestamp)
                        subtitle = u4.b_2.W(2131951953, arrayOf<Any?>(countdown.first, countdown.second), composerImpl)
                        composerImpl.p(false)
                    } else if (contentType == ContentType.EVENT && startTimestamp != null &&
                        if (duration != null) {
                            // Running means start <= now < start + duration. For start 1000,
                            // duration 500 and now 1200 it is running, while now 1600 falls
                            // through to isEventEnded. Without a duration any past start counts as
                            // running.
                            val end = duration + startTimestamp
                            val now = System.currentTimeMillis()
                            startTimestamp <= now && now < end
                        } else {
                            startTimestamp <= System.currentTimeMillis()
                        }
                    ) {
                        // Event running now
                        composerImpl.d0(2138847348)
                        composerImpl.d0(-1732118873)
                        val startText = Formatters.formatDateTime(startTimestamp, true, composerImpl, 0)
                        composerImpl.p(false)
                        subtitle = if (startText == null) null else u4.b_2.W(2131951942, arrayOf<Any?>(startText), composerImpl)
                        composerImpl.p(false)
                    } else if (item.isEventEnded()) {
                        composerImpl.d0(2139036851)
                        composerImpl.d0(-1732112761)
                        // An ended event may lack a start time, and then both startText and the
                        // subtitle stay null.
                        val startText = if (startTimestamp == null) {
                            null
                        } else {
                            Formatters.formatDateTime(startTimestamp, true, composerImpl, 0)
                        }
                        composerImpl.p(false)
                        subtitle = if (startText == null) null else u4.b_2.W(2131951938, arrayOf<Any?>(startText), composerImpl)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(2139215101)
                        composerImpl.p(false)
                        subtitle = null
                    }
                    composerImpl.p(false)
                }
                else -> {
                    composerImpl.d0(873907014)
                    val studioProfile: StudioProfile? = item.studioProfile
                    val studioName = studioProfile?.displayName
                    // Other types combine the studio display name with a view-count string, which
                    // is present only when formatCompactNumber yields text. Either part may be
                    // null when passed to s_2.z.
                    val viewCount = Formatters.formatCompactNumber(item.viewCount)
                    subtitle = s_2.z(
                        "",
                        arrayOf<String?>(
                            studioName,
                            if (viewCount == null) null else u4.b_2.W(2131952823, arrayOf<Any?>(viewCount), composerImpl)
                        )
                    )
                    composerImpl.p(false)
                }
            }
            composerImpl.d0(-803076010)
            val endTimestamp = item.endTimestamp
            val endText = if (endTimestamp != null) Formatters.formatDateTime(endTimestamp, false, composerImpl, 1) else null
            composerImpl.p(false)
            composerImpl.d0(-1633490746)
            // Because or does not short-circuit, both f(onItemClick) and h(item) run each time.
            // The click lambda is rebuilt when either returns true or the stored value is empty.
            val clickChanged = composerImpl.f(onItemClick) or composerImpl.h(item)
            var clickHandler: Any? = composerImpl.R()
            if (clickChanged || clickHandler === empty) {
                clickHandler = { onItemClick(item) }
                composerImpl.o0(clickHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = clickHandler as () -> Unit
            composerImpl.p(false)
            ContentCards.contentCard(
                cardModifier, title, null, item.contentType, null, premium, false, durationText, item.ageRating,
                subtitle, endText, item.startTimestamp, item.extraInfo, item.isElveRelEvent, onClick,
                composerImpl, 24576, 0, 68
            )
            composerImpl.p(false)
        } else {
            // When U returns false, no item is read and no card is emitted, and X is called
            // instead.
            composerImpl.X()
        }
    }
}
