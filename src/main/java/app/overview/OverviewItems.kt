package app.overview

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import app.content.AccessTier
import app.content.AgeRating
import app.content.ContentType2
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/** A VIP or premium label on the item, or a premium label on its channel. */
fun OverviewItem.hasPremiumAccess(): Boolean =
    labels.any { it == AccessTier.VIP || it == AccessTier.PREMIUM } ||
        channel?.labels?.contains(AccessTier.PREMIUM) == true

/** A channel that reports an error state (outside the user's plan) shows as disabled. */
fun OverviewItem.isPlanInactive(): Boolean = contentType == ContentType2.CHANNEL && channel?.errorCode != null

/** Where the user stopped watching, when they did. */
fun OverviewItem.getCurrentViewTime(): Long? = video?.lastWatchPosition?.takeIf { it > 0L }

/** The age rating's name, when the item has one. */
fun OverviewItem.getPlayerTypeName(): String? = ageRating.takeIf { it != AgeRating.UNKNOWN }?.name

/** For a live event the time left, for an upcoming one its length, for an ended one how long it ran. */
fun OverviewItem.buildRemainingLabel(resources: Resources): String? {
    val totalDuration = duration ?: return null
    return when {
        isLive() -> {
            val end = getEndTimestamp() ?: return null
            val left = ((end - System.currentTimeMillis()) / 60_000L).coerceAtLeast(0L)
            resources.getString(R.string.overview_time_left, (left / 60).toInt(), (left % 60).toInt())
        }
        isUpcoming() -> resources.getString(R.string.overview_upcoming_length, minutesText(totalDuration, resources))
        isEnded() -> resources.getString(R.string.overview_ended_length, minutesText(totalDuration, resources))
        else -> null
    }
}

private fun minutesText(durationMs: Long, resources: Resources): String =
    resources.getString(R.string.overview_minutes, (durationMs / 60_000L).toInt())

fun View.hideView() {
    visibility = View.GONE
}

/** Shows the view with the text (an empty one for null). */
fun TextView.showText(text: String?) {
    visibility = View.VISIBLE
    this.text = text.orEmpty()
}
