/*
 * Turns a fixed action code into one analytics event and one repository call for a content item.
 * dispatch always logs through analytics first and then calls the repository, returning that
 * call's result. If the repository call throws, the event has already been logged.
 */
package app.adapter

import app.analytics.AnalyticsEvent
import app.content.ContentType2
import app.ui.common.buildEventParams
import app.ui.common.likeContentEvent
import app.webrtc.PeerConnectionManager
import app.content2.ContentApi as DownloadController

class ContentActionHandler(
    private val repository: DownloadController,
    private val analytics: PeerConnectionManager,
    private val actionType: Int // 0 = Like, 1 = Save, 2 = Unlike, other = Unsave
) {
    /**
     * Codes 0, 1 and 2 pick like, save and unlike. Every other code, negative ones included, runs
     * the unsave branch, so 5 unsaves.
     */
    suspend fun dispatch(contentType: ContentType2, id: String) =
        when (actionType) {
            0 -> {
                // Only the like branch builds its event through likeContentEvent rather than an
                // inline AnalyticsEvent.
                analytics.logEvent(likeContentEvent(id, contentType.name))
                repository.insertRecord(contentType, id)
            }
            1 -> {
                // The save, unlike and unsave events all send content_id and content_type, plus a
                // third key set to null.
                analytics.logEvent(
                    AnalyticsEvent(
                        "save_content",
                        buildEventParams(
                            Pair("content_id", id),
                            Pair("content_type", contentType.name),
                            Pair("save_source", null)
                        )
                    )
                )
                repository.saveRecord(contentType, id)
            }
            2 -> {
                analytics.logEvent(
                    AnalyticsEvent(
                        "unlike_content",
                        buildEventParams(
                            Pair("content_id", id),
                            Pair("content_type", contentType.name),
                            Pair("source", null)
                        )
                    )
                )
                repository.loadRecord(contentType, id)
            }
            else -> {
                analytics.logEvent(
                    AnalyticsEvent(
                        "unsave_content",
                        buildEventParams(
                            Pair("content_id", id),
                            Pair("content_type", contentType.name),
                            Pair("remove_source", null)
                        )
                    )
                )
                repository.deleteRecord(contentType, id)
            }
        }
}
