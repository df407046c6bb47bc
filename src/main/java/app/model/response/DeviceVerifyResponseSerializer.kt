/*
 * Translates DeviceVerifyResponse to and from an encoded structure of six optional elements:
 * error, error_description, access_token, refresh_token, expires_in and refresh_expires_in. The
 * decode loop fills one local per element and records each in a bit mask. The class's mask
 * constructor uses that mask to substitute null or 0L for missing entries. Serialization mirrors
 * this by leaving out values equal to those defaults unless the format asks to encode defaults.
 * Indices 0 to 5 tie the descriptor, childSerializers, decode branches, mask bits and encode calls
 * together.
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
object DeviceVerifyResponseSerializer : GeneratedSerializer<DeviceVerifyResponse> {

    override val descriptor = PluginGeneratedSerialDescriptor(
        "com.obvibex.io.dorleza.v2.model.response.DeviceVerifyResponse", this, 6
    ).apply {
        addElement("error", true)
        addElement("error_description", true)
        addElement("access_token", true)
        addElement("refresh_token", true)
        addElement("expires_in", true)
        addElement("refresh_expires_in", true)
    }

    /**
     * Position i gives the serializer for element i. The last two are Long, which matches
     * decodeLongElement and encodeLongElement below.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Long.serializer(),
            Long.serializer(),
        )
    
    override fun deserialize(decoder: Decoder): DeviceVerifyResponse {
        // Despite the name, this is a bit mask of decoded elements. An input with only error and
        // error_description ends at 0x3, so both tokens stay null and both lifetimes stay 0L.
        var apiVersion = 0
        var error: String? = null
        var errorDescription: String? = null
        var accessToken: String? = null
        var refreshToken: String? = null
        var expiresIn = 0L
        var refreshExpiresIn = 0L
        decoder.beginStructure(descriptor).apply {
            var inputIndex = decodeElementIndex(descriptor)
            while (inputIndex != CompositeDecoder.DECODE_DONE) {
                // Every branch sets its bit after decoding, so a failing decode throws before the
                // mask claims the element.
                when (inputIndex) {
                    0 -> {
                        error = decodeNullableSerializableElement(descriptor, 0, String.serializer(), error)
                        apiVersion = apiVersion or 0x00000001
                    }
                    1 -> {
                        errorDescription = decodeNullableSerializableElement(descriptor, 1, String.serializer(), errorDescription)
                        apiVersion = apiVersion or 0x00000002
                    }
                    2 -> {
                        accessToken = decodeNullableSerializableElement(descriptor, 2, String.serializer(), accessToken)
                        apiVersion = apiVersion or 0x00000004
                    }
                    3 -> {
                        refreshToken = decodeNullableSerializableElement(descriptor, 3, String.serializer(), refreshToken)
                        apiVersion = apiVersion or 0x00000008
                    }
                    4 -> {
                        // An explicit 0 sets bit 0x10 but yields the same object as an absent
                        // field.
                        expiresIn = decodeLongElement(descriptor, 4)
                        apiVersion = apiVersion or 0x00000010
                    }
                    5 -> {
                        refreshExpiresIn = decodeLongElement(descriptor, 5)
                        apiVersion = apiVersion or 0x00000020
                    }
                    else -> throw UnknownFieldException(inputIndex)
                }
                inputIndex = decodeElementIndex(descriptor)
            }
            endStructure(descriptor)
        }
        // Fields whose bit is clear get the class default, whatever the local holds.
        return DeviceVerifyResponse(apiVersion, error, errorDescription, accessToken, refreshToken, expiresIn, refreshExpiresIn)
    }
    
    override fun serialize(encoder: Encoder, value: DeviceVerifyResponse) {
        encoder.beginStructure(descriptor).apply {
            if (shouldEncodeElementDefault(descriptor, 0) || value.error != null) {
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.error)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.errorDescription != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.errorDescription)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.accessToken != null) {
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.accessToken)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.refreshToken != null) {
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.refreshToken)
            }
            // A lifetime of 0L is skipped unless defaults are requested, and it reads back as 0L
            // through the default.
            if (shouldEncodeElementDefault(descriptor, 4) || value.expiresIn != 0L) {
                encodeLongElement(descriptor, 4, value.expiresIn)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.refreshExpiresIn != 0L) {
                encodeLongElement(descriptor, 5, value.refreshExpiresIn)
            }
            endStructure(descriptor)
        }
    }

}
