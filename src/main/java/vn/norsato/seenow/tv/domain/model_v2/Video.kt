package vn.norsato.seenow.tv.domain.model_v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider

/**
 * The first four fields have no defaults and must be present to decode; the rest fall back to null
 * when absent.
 */
@Serializable
@Parcelize
data class Video(
    val playUrl: String,
    val duration: Long,
    val isDrmEnabled: Boolean,
    val selectorUrls: List<String>,
    val thumbnails: Thumbnails? = null,
    val drmLicenseToken: String? = null,
    val drmProvider: DrmProvider? = null,
    val lastWatchPosition: Long? = null,
    val introDuration: Long? = null
) : Parcelable
