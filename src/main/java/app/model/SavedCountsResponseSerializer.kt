/*
 * Encodes and decodes SavedCountsResponse as four optional integer counts at fixed indices 0 to 3.
 * deserialize starts every count at 0, overwrites only those present in the input, and builds a
 * presence mask with one bit per index, which it passes to the constructor along with the values.
 * serialize drops any count equal to 0 unless the format asks for defaults, so with such a format
 * a missing count and a zero count look the same after a round trip. Element 1 is named "short" in
 * the descriptor, but its value is read from the shortContent property when writing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SavedCountsResponseSerializer : GeneratedSerializer<SavedCountsResponse> {
    /**
     * Declares the element names that the format uses as keys. Their order fixes the indices
     * matched in every when branch below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.obvibex.io.dorleza.v2.model.SavedCountsResponse",
        generatedSerializer = this,
        elementsCount = 4
    ).apply {
        addElement("vod", isOptional = true)
        addElement("short", isOptional = true)
        addElement("genericCollection", isOptional = true)
        addElement("series", isOptional = true)
    }

    /**
     * All four elements are plain Int values, listed in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer(), // vod
            Int.serializer(), // short
            Int.serializer(), // genericCollection
            Int.serializer() // series
        )
    }

    public override fun deserialize(decoder: Decoder): SavedCountsResponse {
        val descriptor: SerialDescriptor = this.descriptor
        // These zero starting values match the defaults that serialize treats as omittable, so an
        // absent count and a written 0 decode to the same value.
        var vod: Int = 0
        var short: Int = 0
        var genericCollection: Int = 0
        var series: Int = 0
        // Bit mask of the elements present in the input
        var seen0: Int = 0
        var index: Int = 0
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break@loop
                0 -> {
                    vod = input.decodeIntElement(descriptor, 0)
                    // Each branch sets bit 1 shl index. For example, an input holding vod and
                    // series gives 1 or 8 = 9.
                    seen0 = seen0 or 1
                }
                1 -> {
                    short = input.decodeIntElement(descriptor, 1)
                    seen0 = seen0 or 2
                }
                2 -> {
                    genericCollection = input.decodeIntElement(descriptor, 2)
                    seen0 = seen0 or 4
                }
                3 -> {
                    series = input.decodeIntElement(descriptor, 3)
                    seen0 = seen0 or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is ended only after the loop has consumed every element reported by the
        // decoder.
        input.endStructure(descriptor)
        return SavedCountsResponse(
            seen0,
            vod,
            short,
            genericCollection,
            series
        )
    }

    public override fun serialize(encoder: Encoder, `value`: SavedCountsResponse) {
        val descriptor: SerialDescriptor = this.descriptor
        val `output`: CompositeEncoder = encoder.beginStructure(descriptor)
        val encodeVodDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 0)
        val vod: Int = `value`.vod
        // A zero vod is skipped unless defaults are requested. For example, {vod = 0, series = 3}
        // writes only series.
        if (encodeVodDefault || vod != 0) {
            `output`.encodeIntElement(descriptor, 0, vod)
        }
        val encodeShortDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 1)
        // The key written stays "short" (element 1), while the value comes from shortContent.
        val short: Int = `value`.shortContent
        if (encodeShortDefault || short != 0) {
            `output`.encodeIntElement(descriptor, 1, short)
        }
        val encodeGenericCollectionDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 2)
        val genericCollection: Int = `value`.genericCollection
        if (encodeGenericCollectionDefault || genericCollection != 0) {
            `output`.encodeIntElement(descriptor, 2, genericCollection)
        }
        val encodeSeriesDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 3)
        val series: Int = `value`.series
        if (encodeSeriesDefault || series != 0) {
            `output`.encodeIntElement(descriptor, 3, series)
        }
        `output`.endStructure(descriptor)
    }
}
