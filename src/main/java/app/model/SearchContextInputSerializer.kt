// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.ContentFilter
import app.content.MediaType
import app.content.SearchFilterExperienceSerializer
import app.content.SearchFilterFreshness
import app.content.SearchFilterFreshnessSerializer
import app.content.SearchOrderBySerializer
import app.content.ContentType as SearchDurationFilter
import app.content.SearchFilterQuality as VideoQualityLevel
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for SearchContextInput's eight elements. The order of the elements is fixed by the
 * descriptor built in init, and every method below indexes them the same way.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SearchContextInputSerializer : GeneratedSerializer<SearchContextInput> {
    /**
     * Assigned once in init, after all elements have been added.
     */
    override val descriptor: SerialDescriptor

    init {
        // The last argument, 8, is the element count. It must equal the number of addElement calls
        // below, because indexes 0 to 7 in childSerializers, deserialize and serialize name these
        // elements in this order.
        val serialDesc = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.SearchContextInput", this, 8)
        // The true flag marks the element optional, so the descriptor does not treat it as
        // required; all eight elements are added this way.
        serialDesc.addElement("searchTerm", true)
        serialDesc.addElement("orderBy", true)
        serialDesc.addElement("category", true)
        serialDesc.addElement("contentTypeFilter", true)
        serialDesc.addElement("experienceFilter", true)
        serialDesc.addElement("freshnessFilter", true)
        serialDesc.addElement("durationFilter", true)
        serialDesc.addElement("qualityFilter", true)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = SearchContextInput.serializers
        // Returns one serializer per element, in index order. Only element 0, a plain String, is
        // not wrapped in nullable. Elements 3, 6 and 7 take their serializer from
        // SearchContextInput.serializers at the same index, cast to KSerializer<Any> so that
        // nullable can wrap it.
        return arrayOf(String.serializer(), SearchOrderBySerializer.nullable, String.serializer().nullable, (serializers[3] as KSerializer<Any>).nullable, SearchFilterExperienceSerializer.nullable, SearchFilterFreshnessSerializer.nullable, (serializers[6] as KSerializer<Any>).nullable, (serializers[7] as KSerializer<Any>).nullable)
    }

    override fun deserialize(decoder: Decoder): SearchContextInput {
        val desc = this.descriptor
        val dec = decoder.beginStructure(desc)
        // Read once before the loop so the cases for elements 3, 6 and 7 all use the same table.
        val serializers = SearchContextInput.serializers
        // Each local starts null and stays null if its element never appears; the bit set below
        // records which elements did appear.
        var exitReason: String? = null
        var freshnessOb: MediaType? = null
        var topicFilterStr: String? = null
        var videoDurationFilters: List<SearchDurationFilter>? = null
        var searchContent: ContentFilter? = null
        var dateFilterContent: SearchFilterFreshness? = null
        var searchVideoFilterQualityList: List<VideoQualityLevel>? = null
        var qualitySel: List<VideoQualityLevel>? = null
        var done = true
        // bit set of the elements present in the input
        var count = 0
        var index = 0

        while (done) {
            // decodeElementIndex gives the next element's index in whatever order the input holds
            // them, or -1 once none remain, which ends the loop.
            index = dec.decodeElementIndex(desc)
            when (index) {
                -1 -> done = false
                // Each case ORs in bit 2^index. For input holding only searchTerm and category,
                // count ends as 1 or 4 = 5.
                0 -> {
                    exitReason = dec.decodeStringElement(desc, 0)
                    count = count or 1
                }
                1 -> {
                    // The value decoded so far is passed as the previous value, so a repeated key
                    // hands the format the earlier result.
                    freshnessOb = dec.decodeNullableSerializableElement(desc, 1, SearchOrderBySerializer, freshnessOb)
                    count = count or 2
                }
                2 -> {
                    topicFilterStr = dec.decodeNullableSerializableElement(desc, 2, String.serializer(), topicFilterStr)
                    count = count or 4
                }
                3 -> {
                    videoDurationFilters = dec.decodeNullableSerializableElement(desc, 3, serializers[3] as KSerializer<List<SearchDurationFilter>>, videoDurationFilters)
                    count = count or 8
                }
                4 -> {
                    searchContent = dec.decodeNullableSerializableElement(desc, 4, SearchFilterExperienceSerializer, searchContent)
                    count = count or 16
                }
                5 -> {
                    dateFilterContent = dec.decodeNullableSerializableElement(desc, 5, SearchFilterFreshnessSerializer, dateFilterContent)
                    count = count or 32
                }
                6 -> {
                    searchVideoFilterQualityList = dec.decodeNullableSerializableElement(desc, 6, serializers[6] as KSerializer<List<VideoQualityLevel>>, searchVideoFilterQualityList)
                    count = count or 64
                }
                7 -> {
                    qualitySel = dec.decodeNullableSerializableElement(desc, 7, serializers[7] as KSerializer<List<VideoQualityLevel>>, qualitySel)
                    count = count or 128
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // Reached only after -1; it closes the structure opened by beginStructure before the
        // result is built.
        dec.endStructure(desc)
        // count goes first, so the constructor receives which elements were present alongside the
        // possibly null raw values.
        return SearchContextInput(count, exitReason, freshnessOb, topicFilterStr, videoDurationFilters, searchContent, dateFilterContent, searchVideoFilterQualityList, qualitySel)
    }

    override fun serialize(encoder: Encoder, value: SearchContextInput) {
        val value2 = value
        val desc = this.descriptor
        val encoder2 = encoder.beginStructure(desc)
        // Element 0 is written when the format asks for defaults or when searchTerm is not empty.
        // With defaults off and an empty term, the key is left out.
        if (encoder2.shouldEncodeElementDefault(desc, 0) || value2.searchTerm != "") {
            encoder2.encodeStringElement(desc, 0, value2.searchTerm)
        }
        // Elements 1 to 7 follow the same rule, with null as the skipped value; with defaults off
        // and only orderBy set, just that key is written.
        if (encoder2.shouldEncodeElementDefault(desc, 1) || value2.orderBy != null) {
            encoder2.encodeNullableSerializableElement(desc, 1, SearchOrderBySerializer, value2.orderBy)
        }
        if (encoder2.shouldEncodeElementDefault(desc, 2) || value2.category != null) {
            encoder2.encodeNullableSerializableElement(desc, 2, String.serializer(), value2.category)
        }
        // Fetched here because only elements 3, 6 and 7 need the table.
        val serializers = SearchContextInput.serializers
        if (encoder2.shouldEncodeElementDefault(desc, 3) || value2.contentTypeFilter != null) {
            encoder2.encodeNullableSerializableElement(desc, 3, serializers[3] as KSerializer<Any>, value2.contentTypeFilter)
        }
        if (encoder2.shouldEncodeElementDefault(desc, 4) || value2.experienceFilter != null) {
            encoder2.encodeNullableSerializableElement(desc, 4, SearchFilterExperienceSerializer, value2.experienceFilter)
        }
        if (encoder2.shouldEncodeElementDefault(desc, 5) || value2.freshnessFilter != null) {
            encoder2.encodeNullableSerializableElement(desc, 5, SearchFilterFreshnessSerializer, value2.freshnessFilter)
        }
        if (encoder2.shouldEncodeElementDefault(desc, 6) || value2.durationFilter != null) {
            encoder2.encodeNullableSerializableElement(desc, 6, serializers[6] as KSerializer<Any>, value2.durationFilter)
        }
        if (encoder2.shouldEncodeElementDefault(desc, 7) || value2.qualityFilter != null) {
            encoder2.encodeNullableSerializableElement(desc, 7, serializers[7] as KSerializer<Any>, value2.qualityFilter)
        }
        // Closes the structure after elements are written in index order 0 to 7.
        encoder2.endStructure(desc)
    }
}
