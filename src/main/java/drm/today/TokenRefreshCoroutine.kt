/*
 * Suspending wrapper that forwards the attribute and new token to refreshToken.
 */
package drm.today

import io.obvibex.player.model.DrmTodayAttribute

internal suspend fun DrmTodayClient.tokenRefreshCoroutine(
    attribute: DrmTodayAttribute,
    newToken: String
) {
    refreshToken(attribute, newToken)
}
