/*
 * Converts AuthorizationChallengeResult to and from an encoded structure with two optional
 * elements, authorization_code and session_note. Decoding records in a bit mask which elements
 * appeared and hands that mask to the class's mask constructor, which uses the defaults for absent
 * elements. Encoding skips an element that holds its default unless the format asks for defaults.
 * Element indices 0 and 1 must stay aligned across the descriptor, childSerializers, the decode
 * branches and the mask bits.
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
object AuthorizationChallengeResultSerializer : GeneratedSerializer<AuthorizationChallengeResult> {

    override val descriptor = PluginGeneratedSerialDescriptor(
        "com.obvibex.io.dorleza.v2.model.response.AuthorizationChallengeResult", this, 2
    ).apply {
        // The true flag marks the element optional, so inputs may leave it out and decoding still
        // succeeds.
        addElement("authorization_code", true)
        addElement("session_note", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            SessionNoteSerializer.nullable
        )
    
    override fun deserialize(decoder: Decoder): AuthorizationChallengeResult {
        // Despite its name, this is a presence mask: bit 0x1 is for the code and bit 0x2 for the
        // note. An input carrying only authorization_code ends with value 1, which leaves
        // sessionNote null.
        var apiVersion = 0
        var code: String? = null
        var note: SessionNote? = null
        decoder.beginStructure(descriptor).apply {
            var inputIndex = decodeElementIndex(descriptor)
            while (inputIndex != CompositeDecoder.DECODE_DONE) {
                when (inputIndex) {
                    0 -> {
                        code = decodeStringElement(descriptor, 0)
                        apiVersion = apiVersion or 0x00000001
                    }
                    1 -> {
                        // The note decoded so far is passed as the previous value. A decoded null
                        // still sets bit 0x2, and it yields the same null as an absent element.
                        note = decodeNullableSerializableElement(
                            descriptor,
                            1,
                            SessionNoteSerializer,
                            note
                        )
                        apiVersion = apiVersion or 0x00000002
                    }
                    else -> throw UnknownFieldException(inputIndex)
                }
                inputIndex = decodeElementIndex(descriptor)
            }
            endStructure(descriptor)
        }
        return AuthorizationChallengeResult(apiVersion, code, note)
    }
    
    override fun serialize(encoder: Encoder, value: AuthorizationChallengeResult) {
        encoder.beginStructure(descriptor).apply {
            if (shouldEncodeElementDefault(descriptor, 0) || value.authorizationCode != "") {
                encodeStringElement(descriptor, 0, value.authorizationCode)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.sessionNote != null) {
                encodeNullableSerializableElement(descriptor, 1, SessionNoteSerializer, value.sessionNote)
            }
            endStructure(descriptor)
        }
    }

}
