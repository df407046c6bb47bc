/*
 * Converts CategoryResponse to and from any kotlinx.serialization format as a structure of six
 * named elements, all marked optional. The descriptor built in init fixes each element's name and
 * index from 0 to 5. childSerializers, deserialize and serialize all refer to elements by those
 * same indices, so the order must match in every one of them. Reading gathers each element into a
 * nullable local, records in a bit mask which indices arrived, and passes both to
 * CategoryResponse's constructor. Writing leaves out any element that equals its default, unless
 * the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CategoryResponseSerializer : GeneratedSerializer<CategoryResponse> {
    /**
     * Assigned once in init. The count given there (6) must equal the number of addElement calls,
     * and each name's position is the index used by the methods below.
     */
    override val descriptor: SerialDescriptor

    init {
        val generatedDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.CategoryResponse", this, 6)
        // The true flag marks the element optional, so the format does not reject input that lacks
        // this key. The same holds for all six elements.
        generatedDescriptor.addElement("id", true)
        generatedDescriptor.addElement("title", true)
        generatedDescriptor.addElement("imageURL", true)
        generatedDescriptor.addElement("icon", true)
        generatedDescriptor.addElement("gradientBackground", true)
        generatedDescriptor.addElement("totalViewCounts", true)
        descriptor = generatedDescriptor
    }

    /**
     * One serializer per element, in index order. The last three are nullable because icon,
     * gradientBackground and totalViewCounts may hold null, while the first three are plain
     * strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer().nullable, ColorGradientResponseSerializer.nullable,
            Int.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): CategoryResponse {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var id: String? = null
        var title: String? = null
        var imageURL: String? = null
        var icon: String? = null
        var gradientBackground: ColorGradientResponse? = null
        var totalViewCounts: Int? = null
        // one bit per element that was present in the input
        var bitMask0 = 0
        var loop = true
        // Elements are read in whatever order the input supplies them. A key that appears twice
        // overwrites the value read earlier.
        while (loop) {
            val index: Int = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> loop = false
                0 -> {
                    id = input.decodeStringElement(descriptor, 0)
                    // The bits are 1, 2, 4, 8, 16 and 32 for indices 0 to 5. For input holding
                    // only id and icon, the mask ends as 1 or 8 = 9.
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    title = input.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    imageURL = input.decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    // The value read so far is passed in as the previous value for this element.
                    icon = input.run { decodeNullableSerializableElement(descriptor, 3, String.serializer(), icon) }
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    gradientBackground =
                        input.run { decodeNullableSerializableElement(descriptor, 4, ColorGradientResponseSerializer, gradientBackground) }
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    totalViewCounts = input.run { decodeNullableSerializableElement(descriptor, 5, Int.serializer(), totalViewCounts) }
                    bitMask0 = bitMask0 or 32
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // This must come after the loop so the decoder finishes the structure before the object is
        // built.
        input.endStructure(descriptor)
        // Elements missing from the input reach the constructor as null, next to the mask that
        // records which ones were read.
        return CategoryResponse(bitMask0, id, title, imageURL, icon, gradientBackground, totalViewCounts)
    }

    override fun serialize(encoder: Encoder, value: CategoryResponse) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        // Each element is written only when the format wants defaults or the value differs from
        // its default. For example, an empty id is left out unless defaults are encoded.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
            output.run { encodeStringElement(descriptor, 0, value.id) }
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.title != "") {
            output.run { encodeStringElement(descriptor, 1, value.title) }
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.imageURL != "") {
            output.run { encodeStringElement(descriptor, 2, value.imageURL) }
        }
        // For the nullable elements the default is null. A null icon is skipped, and a non-null
        // one is written through the nullable String serializer.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.icon != null) {
            output.run { encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.icon) }
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.gradientBackground != null) {
            output.run { encodeNullableSerializableElement(descriptor, 4, ColorGradientResponseSerializer, value.gradientBackground) }
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.totalViewCounts != null) {
            output.run { encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.totalViewCounts) }
        }
        // Closes the structure opened at the top, so every element write must come before it.
        output.endStructure(descriptor)
    }
}
