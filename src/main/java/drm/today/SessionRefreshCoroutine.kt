/*
 * Suspending wrapper that forwards the given attribute and token to refreshSession.
 */
package drm.today

import io.obvibex.player.model.DrmTodayAttribute

internal suspend fun DrmTodayClient.sessionRefreshCoroutine(
    attribute: DrmTodayAttribute,
    token: String,
) {
    refreshSession(attribute, token)
}
