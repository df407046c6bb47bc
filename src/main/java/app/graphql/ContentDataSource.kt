package app.graphql

import app.model.UserProfileResponse

/**
 * The signed-in viewer's profile, and the watch history kept for it.
 */
interface ContentDataSource {
    suspend fun fetchProfile(): UserProfileResponse?

    suspend fun fetchActiveProfile(): UserProfileResponse

    suspend fun deleteWatchHistory()
}
