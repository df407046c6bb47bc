/*
 * Maps HomePageBlockTitleResponse to and from a six-element structure in which text is a non-null
 * string and the other five elements are nullable strings. The descriptor assigns indices 0 to 5
 * in constructor order, and childSerializers, the decode loop, the encode steps and the final
 * constructor call all depend on that numbering. Decoding starts from the field defaults,
 * overwrites whichever elements the decoder reports in any order, and constructs the object once
 * the decoder signals the end. Encoding writes only the elements that differ from their defaults,
 * unless the format is set to encode defaults.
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
internal object HomePageBlockTitleResponseSerializer : GeneratedSerializer<HomePageBlockTitleResponse> {
    /**
     * Every element is optional, so an empty structure decodes to text "" and five nulls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.HomePageBlockTitleResponse", this, 6).apply {
            addElement("text", isOptional = true)
            addElement("description", isOptional = true)
            addElement("backgroundURL", isOptional = true)
            addElement("topIconURL", isOptional = true)
            addElement("postfixIconURL", isOptional = true)
            addElement("postfixLabel", isOptional = true)
        }

    /**
     * The five nullable entries accept an explicit null in the input as well as a string.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), // text
        String.serializer().nullable, // description
        String.serializer().nullable, // backgroundURL
        String.serializer().nullable, // topIconURL
        String.serializer().nullable, // postfixIconURL
        String.serializer().nullable, // postfixLabel
    )

    override fun deserialize(decoder: Decoder): HomePageBlockTitleResponse {
        val local = descriptor // Cache refs.
        val composite = decoder.beginStructure(local)
        var index: Int

        // Elements missing from the input keep their default values.
        var text: String = ""
        var description: String? = null
        var backgroundURL: String? = null
        var topIconURL: String? = null
        var postfixIconURL: String? = null
        var postfixLabel: String? = null

        mainLoop@ while (true) {
            index = composite.decodeElementIndex(local)
            // Indices are handled in whatever order the decoder reports them, and if one arrives
            // twice the later value wins. The value -1 ends the loop, and any index above 5 throws
            // UnknownFieldException, so unknown keys can only be tolerated if the decoder filters
            // them out itself.
            when (index) {
                0 -> {
                    text = composite.decodeStringElement(local, 0)
                }

                1 -> {
                    // The nullable decode lets an explicit null in the input clear the element,
                    // and indices 2 to 5 repeat the same pattern.
                    description = composite.decodeNullableSerializableElement(
                        local, 1, String.serializer(), description
                    )
                }

                2 -> {
                    backgroundURL = composite.decodeNullableSerializableElement(
                        local, 2, String.serializer(), backgroundURL
                    )
                }

                3 -> {
                    topIconURL = composite.decodeNullableSerializableElement(
                        local, 3, String.serializer(), topIconURL
                    )
                }

                4 -> {
                    postfixIconURL = composite.decodeNullableSerializableElement(
                        local, 4, String.serializer(), postfixIconURL
                    )
                }

                5 -> {
                    postfixLabel = composite.decodeNullableSerializableElement(
                        local, 5, String.serializer(), postfixLabel
                    )
                }

                -1 -> {
                    break@mainLoop
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(local)
        // Arguments go in constructor order, and since five of them are same-typed nullable
        // strings, swapping two would still compile but mix up the fields.
        return HomePageBlockTitleResponse(
            text,
            description,
            backgroundURL,
            topIconURL,
            postfixIconURL,
            postfixLabel,
        )
    }

    override fun serialize(encoder: Encoder, value: HomePageBlockTitleResponse) {
        val local = descriptor
        val output = encoder.beginStructure(local)

        run {
            val default = """"""
            // Empty text is omitted unless the format encodes defaults.
            if (output.shouldEncodeElementDefault(local, 0) || value.text != default) {
                output.encodeStringElement(local, 0, value.text)
            }
        }

        run {
            val default = null
            // Because the default is null, a description is written only when present: description
            // = "Top picks" is written, while null is dropped unless defaults are encoded.
            if (output.shouldEncodeElementDefault(local, 1) || value.description != default) {
                output.encodeNullableSerializableElement(local, 1, String.serializer(), value.description)
            }
        }

        run {
            val default = null
            if (output.shouldEncodeElementDefault(local, 2) || value.backgroundURL != default) {
                output.encodeNullableSerializableElement(local, 2, String.serializer(), value.backgroundURL)
            }
        }

        run {
            val default = null
            if (output.shouldEncodeElementDefault(local, 3) || value.topIconURL != default) {
                output.encodeNullableSerializableElement(local, 3, String.serializer(), value.topIconURL)
            }
        }

        run {
            val default = null
            if (output.shouldEncodeElementDefault(local, 4) || value.postfixIconURL != default) {
                output.encodeNullableSerializableElement(local, 4, String.serializer(), value.postfixIconURL)
            }
        }

        run {
            val default = null
            if (output.shouldEncodeElementDefault(local, 5) || value.postfixLabel != default) {
                output.encodeNullableSerializableElement(local, 5, String.serializer(), value.postfixLabel)
            }
        }
        output.endStructure(local)
    }
}
