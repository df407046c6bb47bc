// kotlinx.serialization keeps the exception its generated serializers throw internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.config4

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Stands in for a plugin-generated serializer for FeatureFlagsRemote. The descriptor,
 * childSerializers, deserialize and serialize all use the same order: index 0 is isCaptchaDisabled
 * and index 1 is isRedemptionDisabled.
 */
@OptIn(InternalSerializationApi::class)
object FeatureFlagsRemoteSerializer : GeneratedSerializer<FeatureFlagsRemote> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "com.obvibex.io.dorleza.configs.FeatureFlagsRemote",
    ) {
        // Both elements are optional, so input missing either key still decodes, and that key's
        // bit in the read mask stays clear.
        element("isCaptchaDisabled", Boolean.serializer().descriptor, isOptional = true)
        element("isRedemptionDisabled", Boolean.serializer().descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(), Boolean.serializer(),
    )

    override fun deserialize(decoder: Decoder): FeatureFlagsRemote = decoder.decodeStructure(descriptor) {
        var field0: Boolean = false
        var field1: Boolean = false
        // Bit i is set when element i is read. Input holding only isRedemptionDisabled gives
        // readMask 0b10, and the mask goes to the FeatureFlagsRemote constructor together with
        // both values.
        var readMask = 0
        loop@ while (true) {
            // -1 marks the end of the object; any other index outside 0 and 1 ends decoding with
            // UnknownFieldException.
            when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    field0 = decodeBooleanElement(descriptor, 0)
                    readMask = readMask or (1 shl 0)
                }
                1 -> {
                    field1 = decodeBooleanElement(descriptor, 1)
                    readMask = readMask or (1 shl 1)
                }
                -1 -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }
        FeatureFlagsRemote(readMask, field0, field1)
    }

    override fun serialize(encoder: Encoder, value: FeatureFlagsRemote) {
        val descriptor = this.descriptor
        encoder.encodeStructure(descriptor) {
            // A flag is written only when it is true or when the format asks for defaults, so with
            // defaults off a false flag leaves no key at all.
            if (shouldEncodeElementDefault(descriptor, 0) || value.isCaptchaDisabled) {
                encodeBooleanElement(descriptor, 0, value.isCaptchaDisabled)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.isRedemptionDisabled) {
                encodeBooleanElement(descriptor, 1, value.isRedemptionDisabled)
            }
        }
    }
}
