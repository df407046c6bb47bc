// The descriptor and exception used here are internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Converts StudioProfileFeaturedContentsResponse as a structure with a single optional element,
 * vod, at index 0.
 */
object StudioProfileFeaturedContentsResponseSerializer : GeneratedSerializer<StudioProfileFeaturedContentsResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.StudioProfileFeaturedContentsResponse", this, 1)
        .apply {
            addElement("vod", true)
        }

    /**
     * vod's serializer is taken from index 0 of the class's own serializer array, the same entry
     * deserialize and serialize use.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StudioProfileFeaturedContentsResponse.`$childSerializers`[0]
        )
    }

    override fun deserialize(decoder: Decoder): StudioProfileFeaturedContentsResponse {
        // The list element type is fixed by the child serializer.
        var vod: List<Nothing>? = null
        val `$descriptor` = StudioProfileFeaturedContentsResponseSerializer.descriptor
        val `$decoder` = decoder.beginStructure(`$descriptor`)
        val `$childSerializers` = StudioProfileFeaturedContentsResponse.`$childSerializers`
        // With one element the mask is either 0, when vod is absent, or 1. The branch below sets
        // the 1 directly instead of combining it with or.
        var seen = 0
        var finished = 0.toByte()
        while (finished.toInt() == 0) {
            // Any index other than 0 throws UnknownFieldException, and -1 ends the loop.
            val index = `$decoder`.decodeElementIndex(`$descriptor`)
            when (index) {
                -1 -> finished = 1
                0 -> {
                    vod = `$decoder`.decodeSerializableElement(`$descriptor`, 0, `$childSerializers`[0], vod) as List<Nothing>
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        `$decoder`.endStructure(`$descriptor`)
        // seen goes to the constructor together with vod, which stays null if the key never
        // appeared.
        return StudioProfileFeaturedContentsResponse(seen, vod)
    }

    override fun serialize(
        encoder: Encoder,
        value: StudioProfileFeaturedContentsResponse
    ) {
        val `$descriptor` = StudioProfileFeaturedContentsResponseSerializer.descriptor
        val `$encoder` = encoder.beginStructure(`$descriptor`)
        val `$childSerializers` = StudioProfileFeaturedContentsResponse.`$childSerializers`
        // vod is skipped when it is an empty list and the encoder does not request defaults. Any
        // non-empty list is always written.
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 0) || (value.vod != emptyList<Any?>()))) {
            `$encoder`.encodeSerializableElement(`$descriptor`, 0, `$childSerializers`[0], value.vod)
        }
        `$encoder`.endStructure(`$descriptor`)
    }
}
