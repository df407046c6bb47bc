/*
 * Fetches a playlist by id by invoking PlaylistFetchAction with this repository, inside runOnIo.
 */
package app.content2

import app.coroutine.runOnIo
import app.graphql.ContentRepository as PlaylistService

class PlaylistRepository(val playlistService: PlaylistService) {

    suspend fun fetchPlaylist(id: String) = runOnIo {
        PlaylistFetchAction(this@PlaylistRepository, id)()
    }
}
