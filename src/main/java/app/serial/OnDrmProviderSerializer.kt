/*
 * Converts OnDrmProvider to and from a kotlinx.serialization structure of two string elements: id
 * at index 0 and drmLicenseToken at index 1. Both elements are registered as optional, so
 * deserialize can finish when either one is absent. It passes the mask of what it read, plus the
 * values that may be null, to the constructor. Serialize leaves out a field whose value is empty
 * unless the format asks for default values to be encoded.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serial

import kotlinx.serialization.encoding.CompositeEncoder as FormatEncoder
import kotlinx.serialization.UnknownFieldException as UnexpectedElementException
import kotlinx.serialization.KSerializer as ValueSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor as PluginGeneratedDescriptor
import kotlinx.serialization.internal.GeneratedSerializer as PluginSerializer
import kotlinx.serialization.internal.StringSerializer as StringValueSerializer
import kotlinx.serialization.descriptors.SerialDescriptor as TypeDescriptor
import kotlinx.serialization.encoding.CompositeDecoder as ElementDecoder
import kotlinx.serialization.encoding.Decoder as StructuredDecoder
import kotlinx.serialization.encoding.CompositeEncoder as StructuredEncoder
import kotlinx.serialization.encoding.Encoder as ValueEncoder
import vn.norsato.seenow.tv.domain.model_v2.player.OnDrmProvider

object OnDrmProviderSerializer : PluginSerializer<OnDrmProvider> {

    override val descriptor: TypeDescriptor

    init {
        val generatedDescriptor = PluginGeneratedDescriptor("vn.norsato.seenow.tv.domain.model_v2.player.OnDrmProvider", this, 2)
        // Passing true marks the element as optional. This is what lets serialize omit it and lets
        // deserialize complete without it.
        generatedDescriptor.addElement("id", true)
        generatedDescriptor.addElement("drmLicenseToken", true)
        descriptor = generatedDescriptor
    }

    override fun childSerializers(): Array<ValueSerializer<*>> {
        return arrayOf(
            StringValueSerializer,
            StringValueSerializer
        )
    }

    override fun deserialize(decoder: StructuredDecoder): OnDrmProvider {
        val compositeDecoder: ElementDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var reading = true
        // Bit mask of the elements that were read
        var seenMask = 0
        var drmLicenseToken: String? = null
        while (reading) {
            val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                -1 -> reading = false
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    drmLicenseToken = compositeDecoder.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                else -> throw UnexpectedElementException(decodeElementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return OnDrmProvider(seenMask, id, drmLicenseToken)
    }

    override fun serialize(encoder: ValueEncoder, value: OnDrmProvider) {
        val beginStructure: StructuredEncoder = encoder.beginStructure(descriptor)
        // The id is written when the format asks for defaults or when the id is not empty.
        // Otherwise it is left out, and on reading back, its mask bit stays 0.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
            beginStructure.encodeStringElement(descriptor, 0, value.id)
        }
        // The token follows the same rule but is checked on its own, so either field can be
        // dropped while the other is still written.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || value.drmLicenseToken != "") {
            beginStructure.encodeStringElement(descriptor, 1, value.drmLicenseToken)
        }
        beginStructure.endStructure(descriptor)
    }
}
