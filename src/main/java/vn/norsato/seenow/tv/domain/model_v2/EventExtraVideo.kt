package vn.norsato.seenow.tv.domain.model_v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so any missing key still decodes; a missing playURL becomes an empty
 * string.
 */
@Serializable
@Parcelize
data class EventExtraVideo(
    val id: String? = null,
    val label: String? = null,
    val playURL: String = "",
    val thumbnail: String? = null,
    val liveImage: String? = null,
    val isMain: Boolean = false,
    val drmEnabled: Boolean = false,
) : Parcelable
