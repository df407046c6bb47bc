/*
 * Carries one page of episodes plus the offset of the next page, which is null when none is given;
 * both properties default, so an empty object decodes. The companion lists the element serializers
 * in property order.
 */
package app.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import app.serialization.ChildSerializers
import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

@Serializable
data class EpisodePaginationResponse(
    @Serializable(with = ListSerializerAdapter::class)
    val items: List<EpisodeResponse> = listOf(),
    val nextEpisodeOffset: Int? = null
) {
    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val childSerializers = ChildSerializers.of(
            ListSerializerAdapter(EpisodeResponse.serializer()),
            Int.serializer().nullable,
        )
    }
}
