/*
 * Serializes SubscriptionCreationMomoResponse as a structure of two optional string elements,
 * payURL at index 0 and qrCodeURL at index 1. Decoding begins with both strings empty, fills in
 * those the decoder reports, and throws on any index other than 0, 1 or the -1 end signal.
 * Encoding skips an element that is still empty unless the format is set to encode defaults, so
 * after decoding a missing URL and an empty URL look the same.
 */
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object SubscriptionCreationMomoResponseSerializer : GeneratedSerializer<SubscriptionCreationMomoResponse> {
    /**
     * In a keyed format such as JSON these element names are the keys that are read and written,
     * so renaming one changes the wire format.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.SubscriptionCreationMomoResponse", this, 2).apply {
            addElement("payURL", isOptional = true)
            addElement("qrCodeURL", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), // payURL
        String.serializer(), // qrCodeURL
    )

    override fun deserialize(decoder: Decoder): SubscriptionCreationMomoResponse {
        val local = descriptor // Cache refs.
        val composite = decoder.beginStructure(local)
        var index: Int

        // Elements missing from the input keep their default values.
        var payURL: String = ""
        var qrCodeURL: String = ""

        mainLoop@ while (true) {
            index = composite.decodeElementIndex(local)
            when (index) {
                0 -> {
                    payURL = composite.decodeStringElement(local, 0)
                }

                1 -> {
                    qrCodeURL = composite.decodeStringElement(local, 1)
                }

                -1 -> {
                    break@mainLoop
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(local)
        // Arguments follow index order, and because both are strings, swapping them would still
        // compile.
        return SubscriptionCreationMomoResponse(
            payURL,
            qrCodeURL,
        )
    }

    override fun serialize(encoder: Encoder, value: SubscriptionCreationMomoResponse) {
        val local = descriptor
        val output = encoder.beginStructure(local)

        run {
            val default = """"""
            // For example, payURL = "" with defaults off is left out, and decoding then restores
            // "" from the starting value.
            if (output.shouldEncodeElementDefault(local, 0) || value.payURL != default) {
                output.encodeStringElement(local, 0, value.payURL)
            }
        }

        run {
            val default = """"""
            if (output.shouldEncodeElementDefault(local, 1) || value.qrCodeURL != default) {
                output.encodeStringElement(local, 1, value.qrCodeURL)
            }
        }
        output.endStructure(local)
    }
}
