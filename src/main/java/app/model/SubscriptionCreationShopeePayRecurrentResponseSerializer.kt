// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for a response with a single optional string element, qrCodeImage, at index 0.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SubscriptionCreationShopeePayRecurrentResponseSerializer : GeneratedSerializer<SubscriptionCreationShopeePayRecurrentResponse> {
    override val descriptor: SerialDescriptor

    init {
        // With one element, the only valid index is 0; any other index from the decoder raises
        // UnknownFieldException.
        val serialDesc = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.SubscriptionCreationShopeePayRecurrentResponse", this, 1)
        serialDesc.addElement("qrCodeImage", true)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(decoder: Decoder): SubscriptionCreationShopeePayRecurrentResponse {
        val desc = this.descriptor
        val dec = decoder.beginStructure(desc)
        // Stays null, with count left at 0, if the input has no qrCodeImage key.
        var exitReason: String? = null
        var done = true
        // bit set of the elements present in the input
        var count = 0
        var index = 0

        while (done) {
            index = dec.decodeElementIndex(desc)
            if (index != -1) {
                if (index == 0) {
                    exitReason = dec.decodeStringElement(desc, 0)
                    // Plain assignment is enough here. With one element the bit set is either 0 or
                    // 1, and a repeated key sets it to 1 again while the later string replaces the
                    // earlier one.
                    count = 1
                } else throw UnknownFieldException(index)
            } else {
                done = false
            }
        }

        dec.endStructure(desc)
        // The constructor receives count and the possibly null string, which tells it whether the
        // key was present.
        return SubscriptionCreationShopeePayRecurrentResponse(count, exitReason)
    }

    override fun serialize(encoder: Encoder, value: SubscriptionCreationShopeePayRecurrentResponse) {
        val value2 = value
        val desc = this.descriptor
        val encoder2 = encoder.beginStructure(desc)
        // Written when the format asks for defaults or the string is non-empty, so an empty string
        // with defaults off produces an object with no keys.
        if (encoder2.shouldEncodeElementDefault(desc, 0) || value2.qrCodeImage != "") {
            encoder2.encodeStringElement(desc, 0, value2.qrCodeImage)
        }
        encoder2.endStructure(desc)
    }
}
