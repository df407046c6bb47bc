package app.content2

import app.player3.toStreamItems
import download.DownloadController

class ContentStreamLoader(
    private val api: DownloadController,
    private val channelId: String,
    private val streamType: Int,
    private val deviceId: String
) {
    suspend operator fun invoke(): List<StreamItem> {
        // Returns whatever the collection holds, converted by toStreamItems.
        val collection = api.lock.loadVodsFromCollection(channelId, streamType, deviceId)
        return collection.toStreamItems()
    }
}
