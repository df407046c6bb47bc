/*
 * Reads and writes the billing recurrent response, a structure with a single optional string
 * element. Decoding accepts input without that element and falls back to "" without a
 * missing-field check. Encoding omits the element when it equals "", unless the format asks for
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
public object SubscriptionCreationGooglePlayBillingRecurrentResponseSerializer : GeneratedSerializer<SubscriptionCreationGooglePlayBillingRecurrentResponse> {
    public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.obvibex.io.dorleza.v2.model.SubscriptionCreationGooglePlayBillingRecurrentResponse", this,
        1).apply {
        // Marking the element optional tells formats that it may be missing, and deserialize
        // agrees by never requiring it.
        addElement("obfuscatedAccountID", isOptional = true)
    }

    public override fun childSerializers() = arrayOf<KSerializer<*>>(String.serializer())

    public override fun deserialize(decoder: Decoder): SubscriptionCreationGooglePlayBillingRecurrentResponse {
        val c = decoder.beginStructure(descriptor)
        var obfuscatedAccountID: String? = null
        var bitMask = 0
        var loopIndex = 0
        loop@ while (true) {
            loopIndex = c.decodeElementIndex(descriptor)
            when (loopIndex) {
                -1 -> break@loop
                0 -> {
                    // decodeStringElement returns a non-null string, so the local is null only
                    // when the element is absent.
                    obfuscatedAccountID = c.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 0x1
                }
                else -> throw UnknownFieldException(loopIndex)
            }
        }
        c.endStructure(descriptor)
        // For input {} the local stays null and maps to "".
        return SubscriptionCreationGooglePlayBillingRecurrentResponse(obfuscatedAccountID ?: "")
    }

    public override fun serialize(encoder: Encoder, value: SubscriptionCreationGooglePlayBillingRecurrentResponse) {
        val output = encoder.beginStructure(descriptor)
        // The element is written when the format encodes defaults or the value differs from "";
        // otherwise the output is an empty structure.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.obfuscatedAccountID != "") {
        output.encodeStringElement(descriptor, 0, value.obfuscatedAccountID)
        }
        output.endStructure(descriptor)
    }
}
