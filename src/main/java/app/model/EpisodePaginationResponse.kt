package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

/**
 * Items go through ListSerializerAdapter; both fields may be absent.
 */
@Serializable
data class EpisodePaginationResponse(
    @Serializable(with = ListSerializerAdapter::class)
    val items: List<EpisodeResponse> = listOf(),
    val nextEpisodeOffset: Int? = null
) {
    companion object
}
