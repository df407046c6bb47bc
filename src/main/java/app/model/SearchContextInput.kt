/*
 * Holds a search term and optional filters, and can render itself as a JSON object. The secondary
 * constructor and the companion serializer array serve SearchContextInputSerializer, which decodes
 * the three list filters with the matching array slot.
 */
package app.model

import app.content.ContentFilter
import app.content.ContentType
import app.content.MediaType
import app.content.SearchFilterDuration
import app.content.SearchFilterFreshness
import app.content.SearchFilterQuality
import app.serialization.AppConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * In the secondary constructor, only searchTerm is gated by bit 1 of seen. The other seven values
 * pass through unchanged. A decoder must therefore pass null for any nullable element it did not
 * see in order to get its default.
 */
@Serializable
data class SearchContextInput(
    val searchTerm: String = "",
    val orderBy: MediaType? = null,
    val category: String? = null,
    val contentTypeFilter: List<ContentType>? = null,
    val experienceFilter: ContentFilter? = null,
    val freshnessFilter: SearchFilterFreshness? = null,
    val durationFilter: List<SearchFilterDuration>? = null,
    val qualityFilter: List<SearchFilterQuality>? = null
) : Describable {
    /** Used by SearchContextInputSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, searchTerm: String?, orderBy: MediaType?, category: String?, contentTypeFilter: List<*>?, experienceFilter: ContentFilter?, freshnessFilter: SearchFilterFreshness?, durationFilter: List<*>?, qualityFilter: List<*>?) : this(
        if (seen and 1 == 0) "" else searchTerm!!,
        orderBy, category, contentTypeFilter as List<ContentType>?, experienceFilter, freshnessFilter,
        durationFilter as List<SearchFilterDuration>?, qualityFilter as List<SearchFilterQuality>?,
    )

    /**
     * Slots 3, 6 and 7 line up with the three list filters in declaration order.
     */
    companion object {
        /** The list elements' serializers by element index, as SearchContextInputSerializer reads them. */
        val serializers: Array<KSerializer<*>?> = arrayOf(
            null, null, null, ListSerializer(ContentType.serializer()), null, null,
            ListSerializer(SearchFilterDuration.serializer()), ListSerializer(SearchFilterQuality.serializer()),
        )
    }


    // Encodes to JSON text and parses it back to get the input as a JsonObject.
    override fun describe(): JsonElement {
        val json = AppConfig.json
        // The JSON text follows AppConfig.json's settings. Whether null-valued filters appear in
        // the returned object depends on that configuration.
        val element = json.encodeToString(serializer(), this)

        return json.decodeFromString(
            JsonObject.serializer(),
            element
        )
    }
}
