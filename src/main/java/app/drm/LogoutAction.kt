/*
 * Logs out on the IO dispatcher, clears the analytics user id and resets state. Success is
 * reported as true only when the account type reads NONE afterwards.
 */
package app.drm

import app.content.UserType
import app.graphql.AuthRemoteDataSource
import app.content2.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthRepository.LogoutAction(): Result<Boolean> =
    withContext(Dispatchers.IO) {
        runCatching {
            val service = authService

            service.logout()
            (sessionHolder.tracker as AnalyticsTracker).analytics.setUserId(null)
            resetState()

            service.getAccountType() == UserType.NONE
        }
    }
