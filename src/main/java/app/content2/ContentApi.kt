package app.content2

import app.graphql.ContentRepository
import app.graphql.EpisodeRemoteSource
import app.graphql.HomepageRepository
import app.graphql.StudioProfileRepository
import app.coroutine.runOnIo
import app.content.ContentType2
import serializers.Pagination
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/**
 * The app's content API, which the content use cases call: the home page ([store]), the studios
 * ([sparseIndex]), likes and saves ([pending]), the VODs ([lock]) and the remote config, told when
 * content has loaded. The shrinker merged it into the P2P SDK's DownloadController, under whose
 * fields and name the use cases reach it.
 */
class ContentApi(
    val store: HomepageRepository,
    val sparseIndex: StudioProfileRepository,
    val pending: ContentRepository,
    val lock: EpisodeRemoteSource,
    val configRepository: RemoteConfigManager,
) {
    /** A collection's videos as cards, [size] of them from [cursor]; a failure comes back in the Result. */
    suspend fun fetchOwner(collectionId: String?, size: Int, cursor: String?): Result<Pagination<OverviewItem>> =
        runOnIo { ContentStreamLoader(this@ContentApi, collectionId.orEmpty(), size, cursor)() }

    /** Likes a content ([pending]): ContentActionHandler's "insert"; true once the backend has it. */
    suspend fun insertRecord(type: ContentType2, id: String): Result<Boolean> = runOnIo { pending.addLike(type, id) }

    /** Saves a content to the viewer's list. */
    suspend fun saveRecord(type: ContentType2, id: String): Result<Boolean> = runOnIo { pending.addSaved(type, id) }

    /** Takes a like back. */
    suspend fun loadRecord(type: ContentType2, id: String): Result<Boolean> = runOnIo { pending.removeLike(type, id) }

    /** Takes a content off the viewer's list. */
    suspend fun deleteRecord(type: ContentType2, id: String): Result<Boolean> = runOnIo { pending.removeSaved(type, id) }
}
