/*
 * Video playback data serialized by VideoResponseSerializer, with a default for every constructor
 * field.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable(with = VideoResponseSerializer::class)
data class VideoResponse(
    val playURL: String = "",
    val thumbnails: ThumbnailsResponse = ThumbnailsResponse(),
    val duration: Long = 0,
    val drmEnabled: Boolean = false,
    val loginRequiredTmp: Boolean = false,
    val drmLicenseToken: String? = null,
    val lastWatchPosition: Long? = null
) {
    /**
     * True when either loginRequiredTmp or drmEnabled is true. It is computed on each access.
     */
    val isRestricted: Boolean
        get() = loginRequiredTmp || drmEnabled
}
