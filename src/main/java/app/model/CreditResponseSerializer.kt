/*
 * Converts a CreditResponse to and from any kotlinx.serialization format by hand, using two
 * optional, nullable elements. The descriptor fixes each element's name and index: 0 for person
 * and 1 for studioProfile. childSerializers, deserialize and serialize all rely on that same
 * order, so reordering one place without the others would send values to the wrong field. Decoding
 * collects the values plus a presence mask before building the object, and encoding leaves out
 * each null element unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CreditResponseSerializer : GeneratedSerializer<CreditResponse> {
    /**
     * The order of addElement calls here defines indices 0 and 1, which every method below uses.
     * Both elements are optional, so the input may omit either one.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.obvibex.io.dorleza.v2.model.CreditResponse",
        generatedSerializer = this,
        elementsCount = 2
    ).apply {
        addElement("person", isOptional = true)
        addElement("studioProfile", isOptional = true)
    }

    /**
     * Returns the element serializers in index order. Both are wrapped as nullable because either
     * element may be absent or explicitly null in the input.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            PublicPersonResponse.serializer().nullable,  // person
            StudioProfileResponse.serializer().nullable  // studioProfile
        )
    }

    public override fun deserialize(decoder: Decoder): CreditResponse {
        val descriptor: SerialDescriptor = this.descriptor
        var person: PublicPersonResponse? = null
        var studioProfile: StudioProfileResponse? = null
        // Bit mask of the elements present in the input
        var seen0: Int = 0
        var index: Int = 0
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // Reads elements in whatever order the format yields them until decodeElementIndex reports
        // -1. An index outside 0..1 throws UnknownFieldException.
        loop@ while (true) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break@loop
                0 -> {
                    person = input.decodeNullableSerializableElement(
                        descriptor, 0,
                        PublicPersonResponse.serializer(), person
                    )
                    // Marks element 0 as read. With both elements present the mask ends as 1 or 2
                    // = 3; with neither it stays 0.
                    seen0 = seen0 or 1
                }
                1 -> {
                    studioProfile = input.decodeNullableSerializableElement(
                        descriptor, 1,
                        StudioProfileResponse.serializer(), studioProfile
                    )
                    seen0 = seen0 or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // The mask is passed as the first argument, so the constructor receives which elements
        // were read and not only their values.
        return CreditResponse(
            seen0,
            person,
            studioProfile
        )
    }

    public override fun serialize(encoder: Encoder, `value`: CreditResponse) {
        val descriptor: SerialDescriptor = this.descriptor
        val `output`: CompositeEncoder = encoder.beginStructure(descriptor)
        val encodePersonDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 0)
        val person: PublicPersonResponse? = `value`.person
        // A null person is written only when the format requests default values; otherwise the key
        // is left out entirely.
        if (encodePersonDefault || person != null) {
            `output`.encodeNullableSerializableElement(
                descriptor, 0,
                PublicPersonResponse.serializer(), person
            )
        }
        val encodeStudioProfileDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 1)
        val studioProfile: StudioProfileResponse? = `value`.studioProfile
        if (encodeStudioProfileDefault || studioProfile != null) {
            `output`.encodeNullableSerializableElement(
                descriptor, 1,
                StudioProfileResponse.serializer(), studioProfile
            )
        }
        `output`.endStructure(descriptor)
    }
}
