// The descriptor and exception classes used by generated serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.model

import app.auth.NextStep
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AuthorizeResultSerializer : GeneratedSerializer<AuthorizeResult> {
    /**
     * Every element is registered as optional, so the input may leave any of them out. The
     * position of each addElement call is the index that the decode branches and the encode calls
     * below use, so all three must stay in the same order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.AuthorizeResult", this, 6).apply {
        addElement("deviceSession", true)
        addElement("authorizationCode", true)
        addElement("isNewUser", true)
        addElement("isCreatePasswordForNorsaToOnUser", true)
        addElement("deletionDate", true)
        addElement("nextStep", true)
    }

    /**
     * There is one serializer per element, in descriptor order. Only element 0 is a non-null
     * String; the other five are nullable. Element 5 reuses the serializer at index 5 of
     * AuthorizeResult.childSerializers, cast to KSerializer<NextStep>.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, Boolean.serializer().nullable, Boolean.serializer().nullable, String.serializer().nullable, (AuthorizeResult.childSerializers[5] as KSerializer<NextStep>).nullable)

    override fun deserialize(decoder: Decoder): AuthorizeResult {
        val desc = descriptor
        val structureDecoder = decoder.beginStructure(desc)
        // These starting values are the results for elements missing from the input: an empty
        // deviceSession and null for everything else.
        var deviceSession = ""
        var authorizationCode: String? = null
        var isNewUser: Boolean? = null
        var isCreatePasswordForNorsaToOnUser: Boolean? = null
        var deletionDate: String? = null
        var nextStep: NextStep? = null
        // Elements are read in whatever order the decoder reports them, until it returns -1. If an
        // index appears twice, the later value replaces the earlier one. An index above 5 throws
        // UnknownFieldException.
        decode@ while (true) {
            val i = structureDecoder.decodeElementIndex(desc)
            when (i) {
                -1 -> break@decode
                0 -> deviceSession = structureDecoder.decodeStringElement(desc, 0)
                // The current value is passed in as the previous value for the nullable element
                // being decoded.
                1 -> authorizationCode = structureDecoder.decodeNullableSerializableElement(desc, 1, String.serializer(), authorizationCode)
                2 -> isNewUser = structureDecoder.decodeNullableSerializableElement(desc, 2, Boolean.serializer(), isNewUser)
                3 -> isCreatePasswordForNorsaToOnUser = structureDecoder.decodeNullableSerializableElement(desc, 3, Boolean.serializer(), isCreatePasswordForNorsaToOnUser)
                4 -> deletionDate = structureDecoder.decodeNullableSerializableElement(desc, 4, String.serializer(), deletionDate)
                5 -> nextStep = structureDecoder.decodeNullableSerializableElement(desc, 5, AuthorizeResult.childSerializers[5] as KSerializer<NextStep>, nextStep)
                else -> throw UnknownFieldException(i)
            }
        }
        // The structure has to be closed once the loop ends and before the result is built.
        structureDecoder.endStructure(desc)
        // Each field gets its decoded value, or its starting value if the element never appeared.
        return AuthorizeResult(
            deviceSession = deviceSession,
            authorizationCode = authorizationCode,
            isNewUser = isNewUser,
            isCreatePasswordForNorsaToOnUser = isCreatePasswordForNorsaToOnUser,
            deletionDate = deletionDate,
            nextStep = nextStep
        )
    }

    override fun serialize(encoder: Encoder, value: AuthorizeResult) {
        val desc = descriptor
        val structureEncoder = encoder.beginStructure(desc)
        // An element is written only when the format asks for defaults or the value differs from
        // its default. For example, deviceSession "" is skipped and then decodes back to "", so
        // the round trip still gives the same object.
        if (structureEncoder.shouldEncodeElementDefault(desc, 0) || value.deviceSession != "") {
            structureEncoder.encodeStringElement(desc, 0, value.deviceSession)
        }
        // A null value counts as the default and is left out, which decoding restores as null.
        if (structureEncoder.shouldEncodeElementDefault(desc, 1) || value.authorizationCode != null) {
            structureEncoder.encodeNullableSerializableElement(desc, 1, String.serializer(), value.authorizationCode)
        }
        if (structureEncoder.shouldEncodeElementDefault(desc, 2) || value.isNewUser != null) {
            structureEncoder.encodeNullableSerializableElement(desc, 2, Boolean.serializer(), value.isNewUser)
        }
        if (structureEncoder.shouldEncodeElementDefault(desc, 3) || value.isCreatePasswordForNorsaToOnUser != null) {
            structureEncoder.encodeNullableSerializableElement(desc, 3, Boolean.serializer(), value.isCreatePasswordForNorsaToOnUser)
        }
        if (structureEncoder.shouldEncodeElementDefault(desc, 4) || value.deletionDate != null) {
            structureEncoder.encodeNullableSerializableElement(desc, 4, String.serializer(), value.deletionDate)
        }
        if (structureEncoder.shouldEncodeElementDefault(desc, 5) || value.nextStep != null) {
            // This is the same cast serializer that decoding uses for element 5, so both
            // directions read and write nextStep the same way.
            structureEncoder.encodeNullableSerializableElement(desc, 5, AuthorizeResult.childSerializers[5] as KSerializer<NextStep>, value.nextStep)
        }
        // Closing the structure finishes the object that beginStructure opened.
        structureEncoder.endStructure(desc)
    }
}
