/*
 * Converts a DrmTodayProviderResponse to and from a structured format as eight optional string
 * elements, addressed by index. The descriptor fixes the element order. childSerializers gives one
 * string serializer per slot in that same order. Both deserialize and serialize work by these
 * indices inside a beginStructure/endStructure pair. An absent element becomes an empty string,
 * except the type name, which becomes "DrmToday".
 */
package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object DrmTodayProviderSerializer : GeneratedSerializer<DrmTodayProviderResponse> {

    /**
     * The order of the element calls defines indices 0 to 7, which deserialize and serialize use
     * directly. Reordering or inserting an element shifts every later index and must be mirrored
     * in both methods and in childSerializers. Marking every element optional lets the input omit
     * any key.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.obvibex.io.dorleza.v2.model.DrmTodayProviderResponse"
    ) {
        element<String>("id", isOptional = true)
        element<String>("sessionToken", isOptional = true)
        element<String>("sessionID", isOptional = true)
        element<String>("assetID", isOptional = true)
        element<String>("operatorID", isOptional = true)
        element<String>("externalUserID", isOptional = true)
        element<String>("merchant", isOptional = true)
        element<String>("__typename", isOptional = true)
    }

    /**
     * Slot order must match the descriptor, so slot 7 belongs to __typename.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer()
        )

    override fun deserialize(decoder: Decoder): DrmTodayProviderResponse {

        val dec = decoder.beginStructure(descriptor)

        // Fields missing from the input keep the response's defaults.
        var id = ""
        var sessionToken = ""
        var sessionID = ""
        var assetID = ""
        var operatorID = ""
        var externalUserID = ""
        var merchant = ""
        // This is the same default that serialize compares against. An absent type name therefore
        // decodes to a value that serialize skips again.
        var typename = "DrmToday"

        var keepDecoding = true

        while (keepDecoding) {

            // decodeElementIndex yields the next element present in the input, in whatever order
            // the format reads it, or -1 once the structure is exhausted. A repeated key
            // overwrites the earlier value, and any index above 7 aborts with
            // SerializationException.
            when (val index = dec.decodeElementIndex(descriptor)) {

                -1 -> keepDecoding = false

                0 -> id = dec.decodeStringElement(descriptor, 0)

                1 -> sessionToken = dec.decodeStringElement(descriptor, 1)

                2 -> sessionID = dec.decodeStringElement(descriptor, 2)

                3 -> assetID = dec.decodeStringElement(descriptor, 3)

                4 -> operatorID = dec.decodeStringElement(descriptor, 4)

                5 -> externalUserID = dec.decodeStringElement(descriptor, 5)

                6 -> merchant = dec.decodeStringElement(descriptor, 6)

                7 -> typename = dec.decodeStringElement(descriptor, 7)

                else -> throw SerializationException("Unknown element index $index")
            }
        }

        // The structure is closed only after the loop has consumed every element.
        dec.endStructure(descriptor)

        // The arguments are positional, so they must follow the response constructor's order, with
        // typename last.
        return DrmTodayProviderResponse(
            id,
            sessionToken,
            sessionID,
            assetID,
            operatorID,
            externalUserID,
            merchant,
            typename
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: DrmTodayProviderResponse
    ) {

        val output = encoder.beginStructure(descriptor)

        // Default values are written only when the format asks for them.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
            output.encodeStringElement(descriptor, 0, value.id)
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || value.sessionToken != "") {
            output.encodeStringElement(descriptor, 1, value.sessionToken)
        }

        if (output.shouldEncodeElementDefault(descriptor, 2) || value.sessionID != "") {
            output.encodeStringElement(descriptor, 2, value.sessionID)
        }

        if (output.shouldEncodeElementDefault(descriptor, 3) || value.assetID != "") {
            output.encodeStringElement(descriptor, 3, value.assetID)
        }

        if (output.shouldEncodeElementDefault(descriptor, 4) || value.operatorID != "") {
            output.encodeStringElement(descriptor, 4, value.operatorID)
        }

        if (output.shouldEncodeElementDefault(descriptor, 5) || value.externalUserID != "") {
            output.encodeStringElement(descriptor, 5, value.externalUserID)
        }

        if (output.shouldEncodeElementDefault(descriptor, 6) || value.merchant != "") {
            output.encodeStringElement(descriptor, 6, value.merchant)
        }

        // Unlike the other seven elements, this default is "DrmToday" rather than empty. An empty
        // type name is written, while "DrmToday" is skipped unless defaults are requested.
        if (
            output.shouldEncodeElementDefault(descriptor, 7) ||
            value.typeName != "DrmToday"
        ) {
            output.encodeStringElement(descriptor, 7, value.typeName)
        }

        output.endStructure(descriptor)
    }
}
