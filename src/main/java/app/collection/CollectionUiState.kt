/*
 * Holds a loaded playlist together with its first page of items.
 */
package app.collection

import serializers.Pagination
import vn.norsato.seenow.tv.domain.model.playlist.Playlist

data class CollectionUiState(
    val playlist : Playlist,
    val itemPagination : Pagination<*>
)
