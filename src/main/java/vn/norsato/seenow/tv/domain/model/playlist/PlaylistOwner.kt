package vn.norsato.seenow.tv.domain.model.playlist

import android.os.Parcelable
import app.content.ContentType2
import kotlinx.parcelize.Parcelize

/** Who a playlist belongs to, as its header shows it. */
@Parcelize
data class PlaylistOwner(
    val id: String,
    val title: String,
    val profileImageUrl: String,
    val verified: Boolean,
    val type: ContentType2,
) : Parcelable
