/*
 * Models one home page block, which can hold child blocks of the same type and carries a title, a
 * studio profile, categories and pagination.
 */
package app.model

import app.content.BlockType
import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import app.content.HomePageBlockTypeSerializer

/**
 * Every property has a default, so each key may be absent from the input, and categories is read
 * and written through ListSerializerAdapter.
 */
@Serializable
data class HomePageBlockResponse(
    val id: String = "",
    val childBlocks: List<HomePageBlockResponse> = emptyList(),
    val isRecommendation: Boolean? = null,
    val type: BlockType = BlockType.UNKNOWN,
    val title: HomePageBlockTitleResponse? = null,
    val studioProfile: StudioProfileResponse? = null,
    @Serializable(with = ListSerializerAdapter::class)
    val categories: List<String> = emptyList(),
    val contentPagination: HomePageBlockContentPaginationResponse = HomePageBlockContentPaginationResponse(),
    val isContentTitleVisible: Boolean? = null,
    val isBlockTitleVisible: Boolean? = null,
) {
    /**
     * Entry i matches the i-th constructor property, from id at 0 to isBlockTitleVisible at 9, so
     * adding or reordering a property needs the same change here. Entry 1 wraps the block
     * serializer itself, which is what lets child blocks nest to any depth.
     */
    companion object {
        /** The element serializers by element index, as HomePageBlockResponseSerializer reads them. */
        val serializers: Array<KSerializer<*>> = arrayOf(
            String.serializer(),
            ListSerializerAdapter(HomePageBlockResponseSerializer),
            Boolean.serializer().nullable,
            HomePageBlockTypeSerializer,
            HomePageBlockTitleResponseSerializer.nullable,
            StudioProfileResponseSerializer.nullable,
            ListSerializerAdapter(String.serializer()),
            HomePageBlockContentPaginationResponseSerializer,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
        )
    }
}
