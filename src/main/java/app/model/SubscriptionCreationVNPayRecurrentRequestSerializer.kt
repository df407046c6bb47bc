/*
 * Reads and writes SubscriptionCreationVNPayRecurrentRequest by hand as three required elements:
 * returnURL, cancelURL and cardType. Every element is always written and none has a default, so
 * decoding expects all three. Element indices in the descriptor, childSerializers, deserialize and
 * serialize must stay in the same order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.SubscriptionCardType
import app.content.SubscriptionCardTypeSerializer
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
object SubscriptionCreationVNPayRecurrentRequestSerializer : GeneratedSerializer<SubscriptionCreationVNPayRecurrentRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.SubscriptionCreationVNPayRecurrentRequest", this, 3).apply {
            // False marks each element required, with no default to fall back on.
            addElement("returnURL", false)
            addElement("cancelURL", false)
            addElement("cardType", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Order matches the descriptor indices: two plain strings, then the card type serializer.
        return arrayOf(String.serializer(), String.serializer(), SubscriptionCardTypeSerializer,)
    }

    override fun deserialize(decoder: Decoder): SubscriptionCreationVNPayRecurrentRequest {
        val structDecoder = decoder.beginStructure(descriptor)
        var index: Int
        var returnURL: String? = null
        var cancelURL: String? = null
        var cardType: SubscriptionCardType? = null
        // Reads until -1 signals the end of the structure, taking elements in whatever order they
        // arrive; any index outside 0..2 throws UnknownFieldException.
        while (structDecoder.decodeElementIndex(descriptor).also { index = it } != -1) {
            when (index) {
                0 -> returnURL = structDecoder.decodeStringElement(descriptor, 0)
                1 -> cancelURL = structDecoder.decodeStringElement(descriptor, 1)
                2 -> cardType = structDecoder.decodeSerializableElement(descriptor, 2, SubscriptionCardTypeSerializer, cardType)
                else -> throw UnknownFieldException(index)
            }
        }
        structDecoder.endStructure(descriptor)
        // Each !! throws NullPointerException if its element never appeared in the input. For
        // example, input with only returnURL and cardType fails here, after the structure has been
        // closed.
        return SubscriptionCreationVNPayRecurrentRequest(returnURL!!, cancelURL!!, cardType!!)
    }

    override fun serialize(encoder: Encoder, value: SubscriptionCreationVNPayRecurrentRequest) {
        val structEncoder = encoder.beginStructure(descriptor)
        // All three elements are written unconditionally in index order, mirroring the required
        // flags in the descriptor.
        structEncoder.encodeStringElement(descriptor, 0, value.returnURL)
        structEncoder.encodeStringElement(descriptor, 1, value.cancelURL)
        structEncoder.encodeSerializableElement(descriptor, 2, SubscriptionCardTypeSerializer, value.cardType)
        structEncoder.endStructure(descriptor)
    }


}
