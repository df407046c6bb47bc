package vn.norsato.seenow.tv.domain.model_v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both URLs are required with no defaults, so a missing key fails decoding.
 */
@Serializable
@Parcelize
data class Thumbnails(
    val vttUrl: String,
    val spriteBaseUrl: String
) : Parcelable
