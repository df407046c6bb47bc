/*
 * Reads and writes AutoCompleteItemResponse by hand as a structure of three elements: type,
 * searchTerm and autoCompleteContent. The descriptor fixes each element's name and index, and
 * deserialize and serialize address elements by those same indices, so the three must stay in
 * step. Every element is optional. Decoding fills a missing element from its default, and encoding
 * leaves out a value equal to its default unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.AutoCompleteType
import app.content.AutoCompleteTypeSerializer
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
object AutoCompleteItemResponseSerializer : GeneratedSerializer<AutoCompleteItemResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.AutoCompleteItemResponse", this, 3).apply {
            // The true flag marks each element optional, so input that lacks the key is still
            // accepted.
            addElement("type", true)
            addElement("searchTerm", true)
            addElement("autoCompleteContent", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Order must match the descriptor's element indices; searchTerm and autoCompleteContent
        // are wrapped nullable because their properties may hold null.
        return arrayOf(AutoCompleteTypeSerializer, String.serializer().nullable, SearchResultContentResponseSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): AutoCompleteItemResponse {
        val structDecoder = decoder.beginStructure(descriptor)
        var index: Int
        var type: AutoCompleteType? = null
        var searchTerm: String? = null
        var autoCompleteContent: SearchResultContentResponse? = null
        // Loops until decodeElementIndex returns -1, the end-of-structure marker; elements may
        // arrive in any order, and an index outside 0..2 throws UnknownFieldException.
        while (structDecoder.decodeElementIndex(descriptor).also { index = it } != -1) {
            when (index) {
                0 ->type = structDecoder.decodeSerializableElement(descriptor, 0, AutoCompleteTypeSerializer, type)
                1 -> searchTerm = structDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), searchTerm)
                2 -> autoCompleteContent = structDecoder.decodeNullableSerializableElement(descriptor, 2, SearchResultContentResponseSerializer, autoCompleteContent)
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure only after every element has been read, as the decoder expects
        // begin and end calls to pair up.
        structDecoder.endStructure(descriptor)
        // An absent "type" keeps its default value
        return AutoCompleteItemResponse(type ?: AutoCompleteType.UNKNOWN, searchTerm, autoCompleteContent)
    }

    override fun serialize(encoder: Encoder, value: AutoCompleteItemResponse) {
        val structEncoder = encoder.beginStructure(descriptor)
        // Example: a value with type UNKNOWN and both other fields null writes an empty structure,
        // unless shouldEncodeElementDefault reports true for the format.
        if (structEncoder.shouldEncodeElementDefault(descriptor, 0) || value.type != AutoCompleteType.UNKNOWN) {
            structEncoder.encodeSerializableElement(descriptor, 0, AutoCompleteTypeSerializer, value.type)
        }
        if (structEncoder.shouldEncodeElementDefault(descriptor, 1) || value.searchTerm != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.searchTerm)
        }
        if (structEncoder.shouldEncodeElementDefault(descriptor, 2) || value.autoCompleteContent != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 2, SearchResultContentResponseSerializer, value.autoCompleteContent)
        }
        structEncoder.endStructure(descriptor)
    }


}
