/*
 * Loads the VODs of one collection for a channel, stream type and optional device id. It returns
 * them as a page of overview cards.
 */
package app.content2

import app.content2.ContentApi as DownloadController
import app.util2.toOverviewItems
import serializers.Pagination
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

class ContentStreamLoader(
    private val api: DownloadController,
    private val channelId: String,
    private val streamType: Int,
    private val deviceId: String?
) {
    suspend operator fun invoke(): Pagination<OverviewItem> {
        // Returns whatever the collection holds, as cards with the next page's cursor.
        val collection = api.lock.loadVodsFromCollection(channelId, streamType, deviceId)
        // The cursor comes from the same response as the cards, so both always belong to one
        // fetch.
        return Pagination(collection.toOverviewItems(), collection.nextCursor)
    }
}
