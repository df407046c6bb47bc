/*
 * Serializes a token structure whose only element, token, is an optional plain string. Decoding
 * sets bit 0x1 when the token appears and passes the mask and the decoded value to the token
 * class's two-argument constructor. Encoding writes the token unless it is empty and the format
 * omits defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.model.response

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DrmTodayTokenSerializer : GeneratedSerializer<DrmTodayToken> {

    override val descriptor = PluginGeneratedSerialDescriptor(
        "com.obvibex.io.dorleza.v2.model.response.DrmTodayToken", this, 1
    ).apply {
        addElement("token", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer()
        )
    
    override fun deserialize(decoder: Decoder): DrmTodayToken {
        var apiVersion = 0
        // This stays null when the input has no token element, and in that case it is passed along
        // with bit 0x1 clear.
        var token: String? = null
        decoder.beginStructure(descriptor).apply {
            var inputIndex = decodeElementIndex(descriptor)
            while (inputIndex != CompositeDecoder.DECODE_DONE) {
                when (inputIndex) {
                    0 -> {
                        token = decodeStringElement(descriptor, 0)
                        apiVersion = apiVersion or 0x00000001
                    }
                    else -> throw UnknownFieldException(inputIndex)
                }
                // The loop stops only at DECODE_DONE, and any index other than 0 throws
                // UnknownFieldException first.
                inputIndex = decodeElementIndex(descriptor)
            }
            endStructure(descriptor)
        }
        return DrmTodayToken(apiVersion, token)
    }
    
    override fun serialize(encoder: Encoder, value: DrmTodayToken) {
        encoder.beginStructure(descriptor).apply {
            if (shouldEncodeElementDefault(descriptor, 0) || value.token != "") {
                encodeStringElement(descriptor, 0, value.token)
            }
            endStructure(descriptor)
        }
    }

}
