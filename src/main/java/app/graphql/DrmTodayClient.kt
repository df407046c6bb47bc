package app.graphql

import app.content.UserType

/**
 * Tells whether the viewer is signed in.
 */
interface DrmTodayClient {
    fun getAccountType(): UserType
}

/** The identity API client, as the auth repository takes it. */
typealias AuthInterceptor = AuthRemoteDataSource
