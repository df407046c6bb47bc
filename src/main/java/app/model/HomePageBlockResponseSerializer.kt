/*
 * Converts HomePageBlockResponse, a possibly nested page block, to and from kotlinx.serialization
 * formats through the library's internal generated-serializer API. The descriptor declares ten
 * optional elements, and their order fixes the indices used in childSerializers, deserialize and
 * serialize, so all four must change together. deserialize gathers each reported element into a
 * nullable local and then fills gaps with fixed fallbacks. serialize skips each element equal to
 * the same fallback unless the format wants defaults, so an omitted key decodes back to the value
 * it was skipped for. The categories serializer comes from HomePageBlockResponse.serializers, not
 * from this object.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.model

import app.content.BlockType
import app.content.HomePageBlockTypeSerializer
import app.serialization.ListSerializerAdapter
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object HomePageBlockResponseSerializer : GeneratedSerializer<HomePageBlockResponse> {
    /**
     * Every element is marked optional, so a JSON object with no keys at all still decodes into a
     * block with all fallback values.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.HomePageBlockResponse", this, 10).apply {
            addElement("id", true)
            addElement("childBlocks", true)
            addElement("isRecommendation", true)
            addElement("type", true)
            addElement("title", true)
            addElement("studioProfile", true)
            addElement("categories", true)
            addElement("contentPagination", true)
            addElement("isContentTitleVisible", true)
            addElement("isBlockTitleVisible", true)
        }

    /**
     * Entries must follow descriptor order. Nullable wrappers mark the elements that may carry an
     * explicit null, and the childBlocks entry points back at this object, so nested blocks use
     * the same rules at every depth.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Index 6 of this array supplies the categories serializer, and the same index is read
        // again in deserialize and serialize.
        val k = HomePageBlockResponse.serializers

        return arrayOf(
            StringSerializer,
            ListSerializerAdapter(HomePageBlockResponseSerializer),
            BooleanSerializer.nullable,
            HomePageBlockTypeSerializer,
            HomePageBlockTitleResponseSerializer.nullable,
            StudioProfileResponseSerializer.nullable,
            k[6],
            HomePageBlockContentPaginationResponseSerializer,
            BooleanSerializer.nullable,
            BooleanSerializer.nullable
        )
    }

    /**
     * Each local stays null until its element appears, which separates "absent" from a decoded
     * value when the constructor call below picks fallbacks.
     */
    override fun deserialize(decoder: Decoder): HomePageBlockResponse {
        val input = decoder.beginStructure(descriptor)
        val k = HomePageBlockResponse.serializers

        var seen1 = 0
        var id: String? = null
        var childBlocks: List<HomePageBlockResponse>? = null
        var isRecommendation: Boolean? = null
        var type: BlockType? = null
        var title: HomePageBlockTitleResponse? = null
        var studioProfile: StudioProfileResponse? = null
        var categories: List<String>? = null
        var contentPagination: HomePageBlockContentPaginationResponse? = null
        var isContentTitleVisible: Boolean? = null
        var isBlockTitleVisible: Boolean? = null

        input.run {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        id = decodeStringElement(descriptor, 0)
                        seen1 = seen1 or (1 shl 0)
                    }

                    1 -> {
                        // Child blocks are decoded recursively by this same serializer, so nesting
                        // depth follows the input. The value decoded so far is passed as the
                        // previous value in case the key repeats.
                        childBlocks = decodeSerializableElement(
                            descriptor,
                            1,
                            ListSerializerAdapter(HomePageBlockResponseSerializer),
                            childBlocks
                        )
                        seen1 = seen1 or (1 shl 1)
                    }

                    2 -> {
                        // Nullable elements accept an explicit null in the input, which leaves the
                        // field null, the same as when the key is absent.
                        isRecommendation = decodeNullableSerializableElement(
                            descriptor,
                            2,
                            BooleanSerializer,
                            isRecommendation
                        )
                        seen1 = seen1 or (1 shl 2)
                    }

                    3 -> {
                        // type is not nullable, so a null here is rejected by the decoder, while a
                        // missing key falls back to BlockType.UNKNOWN below.
                        type = decodeSerializableElement(descriptor, 3, HomePageBlockTypeSerializer, type)
                        seen1 = seen1 or (1 shl 3)
                    }

                    4 -> {
                        title = decodeNullableSerializableElement(
                            descriptor,
                            4,
                            HomePageBlockTitleResponseSerializer,
                            title
                        )
                        seen1 = seen1 or (1 shl 4)
                    }

                    5 -> {
                        studioProfile = decodeNullableSerializableElement(
                            descriptor,
                            5,
                            StudioProfileResponseSerializer,
                            studioProfile
                        )
                        seen1 = seen1 or (1 shl 5)
                    }

                    6 -> {
                        // The unchecked cast assumes entry 6 of HomePageBlockResponse.serializers
                        // handles List<String>. A serializer for another type would fail only when
                        // data is decoded.
                        categories = decodeSerializableElement(
                            descriptor,
                            6,
                            k[6] as KSerializer<List<String>>,
                            categories
                        )
                        seen1 = seen1 or (1 shl 6)
                    }

                    7 -> {
                        contentPagination = decodeSerializableElement(
                            descriptor,
                            7,
                            HomePageBlockContentPaginationResponseSerializer,
                            contentPagination
                        )
                        seen1 = seen1 or (1 shl 7)
                    }

                    8 -> {
                        isContentTitleVisible = decodeNullableSerializableElement(
                            descriptor,
                            8,
                            BooleanSerializer,
                            isContentTitleVisible
                        )
                        seen1 = seen1 or (1 shl 8)
                    }

                    9 -> {
                        isBlockTitleVisible = decodeNullableSerializableElement(
                            descriptor,
                            9,
                            BooleanSerializer,
                            isBlockTitleVisible
                        )
                        seen1 = seen1 or (1 shl 9)
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
            // endStructure must run after the loop has reached DECODE_DONE, so the decoder can
            // close the object before the result is built.
            endStructure(descriptor)
        }

        // These fallbacks must equal the comparisons in serialize. For example, a block whose
        // categories list is empty is written without that key and comes back as emptyList() here.
        return HomePageBlockResponse(
            id = id ?: "",
            childBlocks = childBlocks ?: emptyList(),
            isRecommendation = isRecommendation,
            type = type ?: BlockType.UNKNOWN,
            title = title,
            studioProfile = studioProfile,
            categories = categories ?: emptyList(),
            contentPagination = contentPagination ?: HomePageBlockContentPaginationResponse(),
            isContentTitleVisible = isContentTitleVisible,
            isBlockTitleVisible = isBlockTitleVisible
        )
    }

    override fun serialize(encoder: Encoder, value: HomePageBlockResponse) {
        val output = encoder.beginStructure(descriptor)

        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != "")
            output.encodeStringElement(descriptor, 0, value.id)

        // List equality compares contents, so any empty childBlocks list counts as the default and
        // is skipped.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.childBlocks != emptyList<HomePageBlockResponse>())
            output.encodeSerializableElement(
                descriptor, 1, ListSerializerAdapter(HomePageBlockResponseSerializer), value.childBlocks
            )

        // A null Boolean is omitted. Under encode-defaults it is written as an explicit null,
        // which deserialize reads back as null.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.isRecommendation != null)
            output.encodeNullableSerializableElement(descriptor, 2, BooleanSerializer, value.isRecommendation)

        // A block of type UNKNOWN is written only when the format encodes defaults, matching the
        // BlockType.UNKNOWN fallback in deserialize.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.type != BlockType.UNKNOWN)
            output.encodeSerializableElement(descriptor, 3, HomePageBlockTypeSerializer, value.type)

        if (output.shouldEncodeElementDefault(descriptor, 4) || value.title != null)
            output.encodeNullableSerializableElement(descriptor, 4, HomePageBlockTitleResponseSerializer, value.title)

        if (output.shouldEncodeElementDefault(descriptor, 5) || value.studioProfile != null)
            output.encodeNullableSerializableElement(descriptor, 5, StudioProfileResponseSerializer, value.studioProfile)

        // The serializer is looked up again from HomePageBlockResponse.serializers at index 6
        // instead of reusing the childSerializers array.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.categories != emptyList<String>())
            output.encodeSerializableElement(
                descriptor,
                6,
                HomePageBlockResponse.serializers[6] as KSerializer<List<String>>,
                value.categories
            )

        // The value is skipped only when equals reports it equal to a freshly constructed
        // HomePageBlockContentPaginationResponse(), the same instance deserialize creates for a
        // missing key.
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.contentPagination != HomePageBlockContentPaginationResponse())
            output.encodeSerializableElement(descriptor, 7, HomePageBlockContentPaginationResponseSerializer, value.contentPagination)

        if (output.shouldEncodeElementDefault(descriptor, 8) || value.isContentTitleVisible != null)
            output.encodeNullableSerializableElement(descriptor, 8, BooleanSerializer, value.isContentTitleVisible)

        if (output.shouldEncodeElementDefault(descriptor, 9) || value.isBlockTitleVisible != null)
            output.encodeNullableSerializableElement(descriptor, 9, BooleanSerializer, value.isBlockTitleVisible)

        // Elements are written in index order, and any subset may be missing from the output.
        output.endStructure(descriptor)
    }
}
