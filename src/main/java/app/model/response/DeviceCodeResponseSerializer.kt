/*
 * Encodes and decodes DeviceCodeResponse as six optional elements: four nullable strings followed
 * by two integers. Decoding takes elements in whatever order the decoder yields them, sets one bit
 * per element seen, and builds the result through the mask constructor, so absent strings become
 * null and absent numbers become 0. Encoding writes an element only when it differs from that
 * default or the format requests defaults. For each property, the element index, childSerializers
 * position, decode branch and mask bit must stay in step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.model.response

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DeviceCodeResponseSerializer : GeneratedSerializer<DeviceCodeResponse> {

    /**
     * The third argument is the element count and must match the number of addElement calls below.
     */
    override val descriptor = PluginGeneratedSerialDescriptor(
        "com.obvibex.io.dorleza.v2.model.response.DeviceCodeResponse", this, 6
    ).apply {
        addElement("device_code", true)
        addElement("user_code", true)
        addElement("verification_uri", true)
        addElement("verification_uri_complete", true)
        addElement("expires_in", true)
        addElement("interval", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer(),
            Int.serializer(),
        )
    
    override fun deserialize(decoder: Decoder): DeviceCodeResponse {
        // This is a presence mask, not a version. An input holding only device_code and interval
        // leaves it at 0x1 or 0x20, which is 0x21.
        var apiVersion = 0
        var deviceCode: String? = null
        var userCode: String? = null
        var verificationUri: String? = null
        var verificationUriComplete: String? = null
        var expiresIn = 0
        var interval = 0
        decoder.beginStructure(descriptor).apply {
            var inputIndex = decodeElementIndex(descriptor)
            while (inputIndex != CompositeDecoder.DECODE_DONE) {
                // Each branch fills one local and sets its bit. An index outside 0 to 5 throws
                // UnknownFieldException, so a new element also needs a branch here.
                when (inputIndex) {
                    0 -> {
                        // A null from the input stays null and still sets the bit, which gives the
                        // same object as an absent field.
                        deviceCode = decodeNullableSerializableElement(descriptor, 0, String.serializer(), deviceCode)
                        apiVersion = apiVersion or 0x00000001
                    }
                    1 -> {
                        userCode = decodeNullableSerializableElement(descriptor, 1, String.serializer(), userCode)
                        apiVersion = apiVersion or 0x00000002
                    }
                    2 -> {
                        verificationUri = decodeNullableSerializableElement(descriptor, 2, String.serializer(), verificationUri)
                        apiVersion = apiVersion or 0x00000004
                    }
                    3 -> {
                        verificationUriComplete = decodeNullableSerializableElement(descriptor, 3, String.serializer(), verificationUriComplete)
                        apiVersion = apiVersion or 0x00000008
                    }
                    4 -> {
                        expiresIn = decodeIntElement(descriptor, 4)
                        apiVersion = apiVersion or 0x00000010
                    }
                    5 -> {
                        interval = decodeIntElement(descriptor, 5)
                        apiVersion = apiVersion or 0x00000020
                    }
                    else -> throw UnknownFieldException(inputIndex)
                }
                // Fetching the next index is what advances the loop, which ends only when the
                // decoder reports DECODE_DONE.
                inputIndex = decodeElementIndex(descriptor)
            }
            endStructure(descriptor)
        }
        // The mask constructor takes each decoded local whose bit is set and uses the class
        // default for the others.
        return DeviceCodeResponse(apiVersion, deviceCode, userCode, verificationUri, verificationUriComplete, expiresIn, interval)
    }
    
    override fun serialize(encoder: Encoder, value: DeviceCodeResponse) {
        encoder.beginStructure(descriptor).apply {
            // An element is written only if the format asks for defaults or the value differs from
            // its default. With defaults off, a response whose fields all hold defaults encodes as
            // an empty structure.
            if (shouldEncodeElementDefault(descriptor, 0) || value.deviceCode != null) {
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.deviceCode)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.userCode != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.userCode)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.verificationUri != null) {
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.verificationUri)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.verificationUriComplete != null) {
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.verificationUriComplete)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.expiresIn != 0) {
                encodeIntElement(descriptor, 4, value.expiresIn)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.interval != 0) {
                encodeIntElement(descriptor, 5, value.interval)
            }
            endStructure(descriptor)
        }
    }

}
