// The descriptor and exception classes used by generated serializers are internal to kotlinx.serialization.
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
object SubscriptionCreationShopeePayTransactionResponseSerializer : GeneratedSerializer<SubscriptionCreationShopeePayTransactionResponse> {
    /**
     * The type has a single optional element named "qrCodeURL" at index 0. That index is used for
     * both decoding and encoding.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.SubscriptionCreationShopeePayTransactionResponse", this, 1).apply {
        addElement("qrCodeURL", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): SubscriptionCreationShopeePayTransactionResponse {
        val desc = descriptor
        val structureDecoder = decoder.beginStructure(desc)
        // The local holds the value of the qrCodeURL property. It stays "" when the element is
        // missing from the input.
        var qrCodeUrl = ""
        // The loop reads until the decoder returns -1. Index 0 is the only one accepted; any other
        // index throws UnknownFieldException.
        decode@ while (true) {
            val i = structureDecoder.decodeElementIndex(desc)
            when (i) {
                -1 -> break@decode
                0 -> qrCodeUrl = structureDecoder.decodeStringElement(desc, 0)
                else -> throw UnknownFieldException(i)
            }
        }
        // The structure is closed before the response is constructed.
        structureDecoder.endStructure(desc)
        return SubscriptionCreationShopeePayTransactionResponse(
            qrCodeURL = qrCodeUrl
        )
    }

    override fun serialize(encoder: Encoder, value: SubscriptionCreationShopeePayTransactionResponse) {
        val desc = descriptor
        val structureEncoder = encoder.beginStructure(desc)
        // An empty URL is left out unless the format asks for defaults. For example, qrCodeURL ""
        // writes nothing and decodes back to "".
        if (structureEncoder.shouldEncodeElementDefault(desc, 0) || value.qrCodeURL != "") {
            structureEncoder.encodeStringElement(desc, 0, value.qrCodeURL)
        }
        // Closing the structure matches the beginStructure call above.
        structureEncoder.endStructure(desc)
    }
}
