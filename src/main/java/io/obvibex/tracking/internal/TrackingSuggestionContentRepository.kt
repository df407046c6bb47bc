/*
 * Connects callers to a TrackingContentProcessor and a remote tracking service. Most calls run on
 * a coroutine scope owned by this repository and return at once. The forced flush is the
 * exception: it suspends and reports failure through a Result. At startup the processor is
 * initialized and then given a listener. When the processor sends, the listener maps tracked
 * content or blocks into service request objects, sends them through recordReadContents or
 * recordHomepageBlockFeedback, and turns any thrown error into false.
 */
package io.obvibex.tracking.internal

import app.content.ContentType
import app.content.HomepageBlockFeedbackType
import app.graphql.EndChannelWatchSessionApi
import app.model.HomepageBlockFeedback
import app.dorleza.request.ReadFeedbackContent
import app.tracking.TrackingContentType
import app.tracking.TrackingEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.model.BlockTrackingModel
import tracking.model.ContentTrackingModel

class TrackingSuggestionContentRepository(
    private val trackingService: EndChannelWatchSessionApi,
    private val trackingContentProcessor: TrackingContentProcessor
) {

    /**
     * The SupervisorJob keeps one failing child from cancelling its siblings or the scope. No
     * shown code ever cancels this scope.
     */
    private val repositoryScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())

    // The processor cleans its old rows and starts sending through the service as soon as the
    // repository exists.
    init {
        initTrackingContentProcessor()
    }

    /**
     * This call returns before the clear has run, and launched calls run concurrently on
     * Dispatchers.Default, so they may finish in any order.
     */
    fun clearAllTrackingContentAndBlock() {
        repositoryScope.launch(Dispatchers.Default) {
            trackingContentProcessor.clearAllTrackingContentAndBlock()
        }
    }

    /**
     * Content is flushed before blocks, and an exception in the content flush skips the block
     * flush. Any exception comes back as a failed Result instead of being thrown. The success
     * value is whatever the block flush returns.
     */
    suspend fun forceSendRemainTrackingContentAndBlock(): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            kotlin.runCatching {
                trackingContentProcessor.forceSendRemainTrackingContent()
                trackingContentProcessor.forceSendRemainTrackingBlock()
            }
        }
    }

    fun forceSendTrackingContent(
        forceSendList: List<ContentTrackingModel>
    ) {
        repositoryScope.launch(Dispatchers.Default) {
            trackingContentProcessor
                .filterAndHandleAvailableTrackingContent(
                    forceSendList
                )
        }
    }

    fun initTrackingContentProcessor() {
        repositoryScope.launch(Dispatchers.Default) {
            trackingContentProcessor.initProcessTracking()
            // The listener is registered only after initProcessTracking has returned.
            trackingContentProcessor.setOnProcessListener(object: OnProcessTrackingContentListener{
                override suspend fun onSendingContentToService(sendingContentList: List<ContentTrackingModel>): Boolean {
                    // Each record carries only the id and the content type.
                    val result = recordReadContents(
                        sendingContentList.map { content ->
                            ReadFeedbackContent(
                                contentId = content.id,
                                contentType = content.contentType,

                                )
                        }
                    ).await()

                    // A failed request becomes false, so the processor sees an unsent batch
                    // instead of an exception.
                    return result.getOrElse { false }
                }

                override suspend fun onSendingHomepageBlockToService(sendingBlockList: List<BlockTrackingModel>): Boolean {
                    val result = recordHomepageBlockFeedback(
                        sendingBlockList.map {  model ->
                            HomepageBlockFeedback(
                                blockID = model.id,
                                // event types without a matching feedback type fall back to UNKNOWN
                                feedbackType = HomepageBlockFeedbackType.entries.firstOrNull {
                                    // Types are matched by enum constant name, so renaming a
                                    // constant in either enum moves that event to UNKNOWN.
                                    it.name == model.trackingEventType.name
                                } ?: HomepageBlockFeedbackType.UNKNOWN
                            )
                        }
                    ).await()
                    return result.getOrElse { false }
                }
            })
        }
    }

    /**
     * Returns a Deferred holding a Result. The request runs in the repository scope, so cancelling
     * the coroutine that awaits it does not cancel the request.
     */
    fun recordHomepageBlockFeedback(blockFeedback: List<HomepageBlockFeedback>) =
        repositoryScope.async(Dispatchers.Default) {
            kotlin.runCatching {
                trackingService.recordHomepageBlockFeedback(blockFeedback)
            }
        }

    /**
     * Uses the same pattern as recordHomepageBlockFeedback, but sends read-content records through
     * recordReadContents2.
     */
    fun recordReadContents(contents: List<ReadFeedbackContent>) =
        repositoryScope.async(Dispatchers.Default) {
            kotlin.runCatching {
                trackingService.recordReadContents2(contents)
            }
        }

    /**
     * Start and stop are launched separately, so a stopTrackingContent call made right after this
     * one is not guaranteed to reach the processor after it.
     */
    fun startTrackingContent(
        id: String,
        contentType: ContentType
    ) {
        repositoryScope.launch(Dispatchers.Default) {
            trackingContentProcessor.startTracking(id, contentType)
        }
    }

    fun stopTrackingAllAvailableContent() {
        repositoryScope.launch(Dispatchers.Default) {
            trackingContentProcessor.stopTrackingAll()
        }
    }

    fun stopTrackingContent(
        id: String,
        contentType: ContentType
    ) {
        repositoryScope.launch(Dispatchers.Default) {
            trackingContentProcessor.stopTracking(id, contentType)
        }
    }

    /**
     * Passes the block event through to the processor unchanged. The mapping to a feedback type
     * happens only when the listener sends.
     */
    fun trackingBlock(
        id: String,
        trackingContentType: TrackingContentType,
        trackingEventType: TrackingEventType
    ) {
        repositoryScope.launch(Dispatchers.Default) {
            trackingContentProcessor.trackingBlock(id,trackingContentType,trackingEventType)
        }
    }

}
