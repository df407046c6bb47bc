package io.obvibex.player.drm

import io.obvibex.player.model.DrmTodayAttribute
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The DRM settings of one playback: the licence server, the headers its requests carry, the
 * kind of server and, for DRMtoday, its attributes.
 */
@Parcelize
data class DrmOption(
    val licenseServerUrl: String?,
    val playbackId: String? = null,
    val contentId: String? = null,
    val ownerId: String? = null,
    val keyType: DrmKeyType = DrmKeyType.DEFAULT,
    val drmTodayAttribute: DrmTodayAttribute? = null,
    val fingerprintServerUrl: String? = null,
    val headers: Map<String, String> = emptyMap(),
) : Parcelable {
    val licenseUrl: String
        get() = licenseServerUrl.orEmpty()
}
