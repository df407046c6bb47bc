/*
 * Serializes UpdateSubscriptionAutoRenewState as a structure whose single Boolean element,
 * autoRenewal, is required. Decoding records each element it sees as a bit in bitMask0. After the
 * structure ends, it throws a missing-field error if bit 0 is clear, so input without the key
 * fails instead of yielding false. Encoding always writes the element.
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
internal object UpdateSubscriptionAutoRenewStateSerializer : GeneratedSerializer<UpdateSubscriptionAutoRenewState> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.UpdateSubscriptionAutoRenewState", this, 1).apply {
            addElement("autoRenewal", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(), // autoRenewal
    )

    override fun deserialize(decoder: Decoder): UpdateSubscriptionAutoRenewState {
        val local = descriptor // Cache refs.
        val composite = decoder.beginStructure(local)
        var index: Int
        // Bit i is set once element i has been decoded.
        var bitMask0 = 0

        var autoRenewal = false

        mainLoop@ while (true) {
            index = composite.decodeElementIndex(local)
            when (index) {
                0 -> {
                    autoRenewal = composite.decodeBooleanElement(local, 0)
                    bitMask0 = bitMask0 or (1 shl 0)
                }

                -1 -> {
                    break@mainLoop
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(local)
        // "autoRenewal" is required.
        if ((bitMask0 and 1) != 1) {
            throwMissingFieldException(bitMask0, 1, local)
        }
        // The mask of seen elements is passed as the first constructor argument alongside the
        // decoded value.
        return UpdateSubscriptionAutoRenewState(
            bitMask0, autoRenewal,
        )
    }

    override fun serialize(encoder: Encoder, value: UpdateSubscriptionAutoRenewState) {
        val local = descriptor
        val output = encoder.beginStructure(local)
        // There is no default check here, which matches the element's non-optional declaration.
        output.encodeBooleanElement(local, 0, value.autoRenewal)
        output.endStructure(local)
    }
}
