/*
 * Top-level reply of the fingerprint endpoint: the overlay setting and the recently blocked users,
 * each null when absent.
 */
package app.fingerprint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.obvibex.player.internal.fingerprint.FingerPrintResponse")
data class FingerPrintResponse(
    @SerialName("fingerprint_setting")
    val setting: FingerPrintSetting? = null,
    @SerialName("recent_blocked_users")
    val blockedUsers: List<BlockedUser>? = null
)
