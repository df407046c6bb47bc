package app.presenter

import android.content.res.Resources
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.View.OnKeyListener
import android.widget.ImageView
import android.widget.TextView
import app.content.ContentType2
import app.image.loadImage
import app.overview.OverviewFormats
import app.overview.buildRemainingLabel
import app.overview.getPlayerTypeName
import app.overview.hasPremiumAccess
import app.player3.hide
import app.player3.show
import app.ui.helpers.setTextOrHide
import app.ui.helpers.styleEmptyLabel
import app.ui.helpers.styleErrorLabel
import app.ui.helpers.styleWarningLabel
import coil.request.ImageRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.presentation.widget.ErrorView

/*
 * The overview cards (OverviewViewHolder) call the card helpers through these objects, and read the
 * item's fields under the names below.
 */

/** Views and item checks of the cards. */
object CardViews {
    fun hasPremiumAccess(item: OverviewItem): Boolean = item.hasPremiumAccess()
    fun setTextOrHide(view: TextView, text: String?) = view.setTextOrHide(text)
    fun show(view: View) = view.show()
    fun hide(view: View) = view.hide()
    /** Related-event items (the live event's other cameras) stand out. */
    fun shouldHighlight(item: OverviewItem): Boolean = item.isElveRelEvent
    fun getDuration(item: OverviewItem): Long? = item.duration
    fun getScheduleText(item: OverviewItem, resources: Resources): String? = item.buildRemainingLabel(resources)
    fun getLabel(item: OverviewItem): String? = item.getPlayerTypeName()
}

/** Card texts: hidden when empty, and the live / upcoming / ended badges. */
object CardTexts {
    fun setTextOrGone(view: TextView, text: String?) = view.setTextOrHide(text)
    fun showLiveBadge(view: TextView) = view.styleErrorLabel()
    fun showUpcomingBadge(view: TextView) = view.styleWarningLabel()
    fun showEndedBadge(view: TextView) = view.styleEmptyLabel()
}

object CardFormats {
    fun formatDuration(durationMs: Long): String = OverviewFormats.formatDuration(durationMs)
    fun formatCount(count: Int): String = OverviewFormats.formatCompactNumber(count)
    fun formatNumber(count: Int): String = OverviewFormats.formatCompactNumber(count)
    fun formatTimeAgo(time: Long, resources: Resources, isRelative: Boolean): String =
        OverviewFormats.formatRelativeTime(time, resources, isRelative)
}

object CardDates {
    /** The day and month, "dd/MM". */
    fun formatDate(time: Long): String = SimpleDateFormat("dd/MM", Locale.getDefault()).format(Date(time))
}

object CardImages {
    /** [ImageView.loadImage] in the argument order of the cards; [flags] is unused. */
    fun loadImage(
        view: ImageView,
        url: String?,
        placeholder: Int?,
        error: Int?,
        onError: (() -> Any)?,
        options: ((ImageRequest.Builder) -> Unit)?,
        @Suppress("UNUSED_PARAMETER") flags: Int,
    ) = view.loadImage(url, placeholder, error, onError, options)
}

val OverviewItem.type: ContentType2 get() = contentType
val OverviewItem.thumbnail: String? get() = thumbnailUrl
/** Shorts show their vertical image, the title art. */
val OverviewItem.secondaryImage: String? get() = titleArtUrl ?: thumbnailUrl
val OverviewItem.hasTag: Boolean get() = isElveRelEvent
val OverviewItem.episodeCount: Int? get() = itemCount
val OverviewItem.studio get() = studioProfile
val OverviewItem.publishedAt: Long? get() = publicationTimestamp
val OverviewItem.startTime: Long? get() = startTimestamp
val OverviewItem.endTime: Long? get() = stopTimestamp

/** The focus of the poster cards (0) and of the ranked cards (1): their focus frame shows while focused. */
class ItemFocusListener(private val kind: Int, private val holder: OverviewViewHolder, private val source: Any?) : OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val frame = if (kind == 0) holder.titleBinding.separator else holder.fullBinding.scrim
        frame.visibility = if (hasFocus) View.VISIBLE else View.GONE
    }
}

/** The action card's button: an error's retries (the page loads again), an offer's runs the row's action (sign in, subscribe). */
class ActionClickHandler(private val source: ActionSource, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val offer = (v?.parent as? ErrorView)?.item?.isOffer == true
        if (kind == 0 && !offer) source.onAction() else source.onSecondaryAction()
    }
}

/** The action card's keys: the button handles enter itself, the others go on to the rows. */
class ActionKeyHandler(private val source: ActionSource, private val kind: Int) : OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: android.view.KeyEvent): Boolean = false
}

val vn.norsato.seenow.tv.domain.model_v2.content.Channel.name: String get() = title
val vn.norsato.seenow.tv.domain.model_v2.Video.watchedPosition: Long? get() = lastWatchPosition
val vn.norsato.seenow.tv.domain.model_v2.Video.isProtected: Boolean get() = isDrmEnabled
val vn.norsato.seenow.tv.domain.model_v2.Video.previewUrl: String get() = playUrl
