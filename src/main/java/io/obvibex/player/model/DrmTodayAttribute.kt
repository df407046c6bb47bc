package io.obvibex.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What DRMtoday needs for a playback: the custom data of licence requests (user, session,
 * merchant), the asset, and the session service (CSL) the player pings and refreshes.
 */
@Parcelize
class DrmTodayAttribute(
    @JvmField val deviceId: String,
    @JvmField val ownerId: String,
    @JvmField val contentId: String,
    @JvmField val drmToken: String?,
    @JvmField val variantId: String?,
    @JvmField val deviceType: String?,
    @JvmField val token: String,
    /** Where the session service (CSL) answers: DRMtoday's licence server. */
    @JvmField val baseUrl: String = BASE_URL,
) : Parcelable {
    @JvmField val userId: String = deviceId
    @JvmField val sessionId: String? = variantId
    @JvmField val merchant: String = ownerId
    @JvmField val assetId: String = contentId
    @JvmField val operatorId: String = ownerId
    @JvmField val session: String? = drmToken

    companion object {
        const val BASE_URL = "https://lic.drmtoday.com"
    }
}
