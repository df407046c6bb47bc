/*
 * Waits 60 seconds, then starts a session refresh on the client's scope if both attribute and
 * token are set, first cancelling any running ping job.
 */
package drm.today

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun DrmTodayClient.pingSessionJob() {
    Log.d("DrmTodayManager", "schedulePingSessionJob = 60000")
    delay(60000L)
    // Local copies keep the null checks and the launched refresh on the same values.
    val attribute = attribute
    val token = token
    Log.d("DrmTodayManager", "pingSessionJob: token = ${if (token != null) "<hidden>" else null} - $attribute")
    if (attribute != null && token != null) {
        pingJob?.cancel()
        pingJob = scope.launch {
            sessionRefreshCoroutine(attribute, token)
        }
    }
}
