package vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model

import android.os.Parcelable
import app.content.ContentType2
import app.errors.PlayerArgsSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * What the player is asked to play: the content (for a series, the episode at episodeOffset; for
 * a channel, the programme programId), the collection it was opened from, where to start, and
 * whether it comes from urgent mode (an event played at once). The player view model keeps it in
 * its SavedStateHandle under EXTRA_PLAYER_DATA.
 */
@Parcelize
@Serializable(with = PlayerArgsSerializer::class)
data class PlayerArgs(
    val contentId: String,
    val contentType: ContentType2,
    val title: String? = null,
    val playUrl: String? = null,
    val episodeOffset: Int? = null,
    val programId: String? = null,
    val collectionId: String? = null,
    val currentPosition: Long? = null,
    val isUrgentMode: Boolean = false,
    val thumbnailUrl: String? = null,
) : Parcelable
