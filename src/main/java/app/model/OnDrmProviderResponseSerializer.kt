/*
 * Reads and writes OnDrmProviderResponse as a structure of three optional string elements: id,
 * drmLicenseToken and __typename. deserialize collects whichever elements appear, in any order,
 * and sets one mask bit per element. It passes the mask and the three values to the constructor.
 * serialize writes an element only when it differs from its default or when the encoder requests
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object OnDrmProviderResponseSerializer : GeneratedSerializer<OnDrmProviderResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.OnDrmProviderResponse", this, 3).apply {
            addElement("id", true)
            addElement("drmLicenseToken", true)
            // Serial name __typename is bound to the typeName property, and serialize treats
            // "OnDrm" as its default.
            addElement("__typename", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
    )

    override fun deserialize(decoder: Decoder): OnDrmProviderResponse {
        val descr = descriptor
        val decode = decoder.beginStructure(descr)
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        // Bits 0x1, 0x2 and 0x4 mark id, drmLicenseToken and __typename. Input with only
        // drmLicenseToken gives 0x2, and the absent strings stay null.
        var bitMask0 = 0
        var local3 = true
        while (local3) {
            // -1 ends the loop; any index other than 0, 1 or 2 throws UnknownFieldException.
            when (val index = decode.decodeElementIndex(descr)) {
                -1 -> local3 = false
                0 -> {
                    local0 = decode.decodeStringElement(descr, 0)
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    local1 = decode.decodeStringElement(descr, 1)
                    bitMask0 = bitMask0 or 0x2
                }
                2 -> {
                    local2 = decode.decodeStringElement(descr, 2)
                    bitMask0 = bitMask0 or 0x4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        decode.endStructure(descr)
        return OnDrmProviderResponse(bitMask0, local0, local1, local2)
    }

    override fun serialize(encoder: Encoder, value: OnDrmProviderResponse) {
        val descr = descriptor
        val encode = encoder.beginStructure(descr)
        if (encode.shouldEncodeElementDefault(descr, 0) || value.id != "") {
            encode.encodeStringElement(descr, 0, value.id)
        }
        if (encode.shouldEncodeElementDefault(descr, 1) || value.drmLicenseToken != "") {
            encode.encodeStringElement(descr, 1, value.drmLicenseToken)
        }
        // A typeName of "OnDrm" is left out unless defaults are encoded, so output for that type
        // may carry no __typename key.
        if (encode.shouldEncodeElementDefault(descr, 2) || value.typeName != "OnDrm") {
            encode.encodeStringElement(descr, 2, value.typeName)
        }
        encode.endStructure(descr)
    }
}
