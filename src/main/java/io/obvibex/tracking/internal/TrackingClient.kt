/*
 * Stores the URL, API key and token, a client ID header pair and a token provider for posting user
 * events; postEvents runs on the IO dispatcher and returns false for every input.
 */
package io.obvibex.tracking.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tracking.model.UserEvent

class TrackingClient(
    private val trackingUrl: String,
    private val apiKey: String,
    private val apiToken: String,
    private val xClientIdKey: String,
    private val xClientIdValue: String,
    private val accessTokenProvider: () -> String
) {
    suspend fun postEvents(records: List<UserEvent>): Boolean = withContext(Dispatchers.IO) {
        false
    }
}
