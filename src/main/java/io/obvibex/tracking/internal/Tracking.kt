package io.obvibex.tracking.internal

import android.content.Context
import config.TrackingConfiguration
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Kotlin does not let overriding methods declare default values, so the null defaults here apply
 * to every implementation. sendLogEvent's count has no default, so callers must pass it, even as
 * null.
 */
interface Tracking {

    /**
     * Save a view history
     *
     * @param viewName: View name, ex: "SearchActivity"
     * @param params: Map<String, String> used for describe which item this screen is showing, Ex: channelId vodId, sportEventId, etc.
     */
    fun trackView(viewName: String, params: Map<String, String>? = null)

    /**
     * Save an action history
     *
     * @param eventName: Event name, ex: "UserAction"
     * @param params: Specific data for that Event, ex: ["UserId" : "123456"]
     */
    fun trackEvent(eventName: String, params: Map<String, String>? = null)

    /**
     * Save an runtime error
     *
     * @param errorMessage: Exception message, ex : "Null pointer"
     * @param stackTrace: Error stack trace.
     * @param otherParams: Other params, ex : phoneNumber, contentId, etc.,
     */
    fun saveRuntimeError(
        errorMessage: String,
        stackTrace: String,
        otherParams: Map<String, String>?,
    )

    /**
     * Send log view
     */
    fun sendLogView(contentGroup: String, contentType: String, otherTags: Map<String, String>? = null)

    /**
     * Send log event
     */
    fun sendLogEvent(
        contentGroup: String? = null,
        contentType: String,
        itemId: String,
        otherTags: Map<String, String>? = null,
        count: Int?,
    )

    suspend fun close()

    companion object {
        // The token and vid are given as functions rather than strings, so their values can be
        // read when needed.
        internal fun default(
            context: Context,
            configuration: TrackingConfiguration,
            accessTokenProvider: () -> String,
            vidProvider: () -> String,
            dispatcher: CoroutineDispatcher,
        ): Tracking = TrackingImpl(context, configuration, accessTokenProvider, vidProvider, dispatcher)
    }
}
