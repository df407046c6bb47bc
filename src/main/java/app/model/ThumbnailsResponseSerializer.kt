// The descriptor, primitive serializer and exception used here are internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import kotlinx.serialization.internal.StringSerializer

/**
 * Converts ThumbnailsResponse as a structure with one optional String element, vttURL, at index 0.
 */
object ThumbnailsResponseSerializer : GeneratedSerializer<ThumbnailsResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.ThumbnailsResponse", this, 1)
        .apply {
            addElement("vttURL", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer
        )
    }

    /**
     * vttURL is read as a non-nullable String. If the key is absent, the local stays null and seen
     * stays 0.
     */
    override fun deserialize(decoder: Decoder): ThumbnailsResponse {
        var vttURL: String? = null
        val `$descriptor` = ThumbnailsResponseSerializer.descriptor
        val `$decoder` = decoder.beginStructure(`$descriptor`)
        var seen = 0
        var finished = 0.toByte()
        while (finished.toInt() == 0) {
            val index = `$decoder`.decodeElementIndex(`$descriptor`)
            when (index) {
                -1 -> finished = 1
                0 -> {
                    // A repeated vttURL key replaces the earlier value, since no previous value is
                    // passed.
                    vttURL = `$decoder`.decodeStringElement(`$descriptor`, 0)
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        `$decoder`.endStructure(`$descriptor`)
        // seen is 1 only if vttURL appeared in the input.
        return ThumbnailsResponse(seen, vttURL)
    }

    override fun serialize(encoder: Encoder, value: ThumbnailsResponse) {
        val `$descriptor` = ThumbnailsResponseSerializer.descriptor
        val `$encoder` = encoder.beginStructure(`$descriptor`)
        // An empty-string vttURL is left out unless the encoder requests defaults, so it decodes
        // back with seen 0 instead of 1.
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 0) || value.vttURL != "")) {
            `$encoder`.encodeStringElement(`$descriptor`, 0, value.vttURL)
        }
        `$encoder`.endStructure(`$descriptor`)
    }
}
