package app.graphql

import app.dorleza.request.ReadFeedbackContent
import app.model.Feedback
import app.model.HomepageBlockFeedback

/**
 * What the app tells the backend of what a viewer watched and liked; each call answers whether it
 * was recorded.
 */
interface EndChannelWatchSessionApi {
    suspend fun endChannelWatchSession2(id: String, watchDuration: Long): Boolean

    suspend fun recordHomepageBlockFeedback(feedback: List<HomepageBlockFeedback>): Boolean

    suspend fun recordPositiveContentFeedback(feedback: List<Feedback>): Boolean

    suspend fun recordReadContents2(contents: List<ReadFeedbackContent>): Boolean

    suspend fun recordShortWatchSession2(id: String, contentDuration: Long, watchDuration: Long): Any

    suspend fun recordVodWatchPosition(id: String, watchPosition: Long): Boolean

    suspend fun recordVodWatchSession(id: String, contentDuration: Long, watchDuration: Long): Any
}
