/*
 * Converts SubscriptionCreationVNPayTransactionRequest to and from a structure with a single
 * string element, returnURL, at index 0. That element is declared required, so serialize always
 * writes it and deserialize has no fallback value for it.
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
internal object SubscriptionCreationVNPayTransactionRequestSerializer :
    GeneratedSerializer<SubscriptionCreationVNPayTransactionRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.obvibex.io.dorleza.v2.model.SubscriptionCreationVNPayTransactionRequest",
            this,
            1
        ).apply {
            // The false flag marks the element required, which is why serialize writes it
            // unconditionally instead of checking shouldEncodeElementDefault.
            addElement("returnURL", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): SubscriptionCreationVNPayTransactionRequest =
        decoder.beginStructure(descriptor).run {
            var returnURL: String? = null

            while (true) {
                // Any index other than 0 throws UnknownFieldException. If returnURL is repeated,
                // the last value is kept.
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> returnURL = decodeStringElement(descriptor, 0)
                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)
            // An input without returnURL leaves the local null, so the !! throws
            // NullPointerException instead of building the request.
            SubscriptionCreationVNPayTransactionRequest(returnURL!!)
        }

    override fun serialize(encoder: Encoder, value: SubscriptionCreationVNPayTransactionRequest) {
        encoder.beginStructure(descriptor).run {
            encodeStringElement(descriptor, 0, value.returnURL)
            endStructure(descriptor)
        }
    }
}
