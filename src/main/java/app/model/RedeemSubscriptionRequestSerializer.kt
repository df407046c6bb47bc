/*
 * Reads and writes RedeemSubscriptionRequest as a structure with one required element, code.
 * Decoding loops over element indexes until the decoder reports the end, records code in a bit
 * mask, and after endStructure throws a missing-field error if code never appeared. Encoding
 * writes code every time.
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object RedeemSubscriptionRequestSerializer : GeneratedSerializer<RedeemSubscriptionRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.obvibex.io.dorleza.v2.model.RedeemSubscriptionRequest", this,
        1).apply {
        // code is not optional, so formats see it as required, and deserialize enforces that.
        addElement("code", isOptional = false)
    }

    public override fun childSerializers() = arrayOf<KSerializer<*>>(String.serializer())

    public override fun deserialize(decoder: Decoder): RedeemSubscriptionRequest {
        val c = decoder.beginStructure(descriptor)
        var code: String? = null
        // Bit 0x1 is set once code is decoded. For input {} it stays 0, which raises the
        // missing-field error below.
        var bitMask = 0
        var loopIndex = 0
        loop@ while (true) {
            loopIndex = c.decodeElementIndex(descriptor)
            when (loopIndex) {
                -1 -> break@loop
                0 -> {
                    // If code appears more than once, the later value replaces the earlier one.
                    code = c.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 0x1
                }
                else -> throw UnknownFieldException(loopIndex)
            }
        }
        c.endStructure(descriptor)
        // "code" is required
        if ((bitMask and 0x1) != 0x1) {
            throwMissingFieldException(bitMask, 0x1, descriptor)
        }
        // code!! holds because an unset bit would already have thrown.
        return RedeemSubscriptionRequest(code!!)
    }

    public override fun serialize(encoder: Encoder, value: RedeemSubscriptionRequest) {
        val output = encoder.beginStructure(descriptor)
        // There is no default check here; code is always part of the output.
        output.encodeStringElement(descriptor, 0, value.code)
        output.endStructure(descriptor)
    }
}
