/*
 * Reads and writes a HomepageBlockFeedback as a structure of two optional elements: a string at
 * index 0 and a feedback type at index 1, handled by HomepageBlockFeedbackTypeSerializer.
 * deserialize loops over whatever elements the input holds and records each one in a bit mask,
 * which it hands to the constructor together with the values. serialize omits an element that
 * still holds its default ("" or UNKNOWN) unless the format asks for defaults. The index order in
 * the descriptor, childSerializers and both methods must stay aligned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.HomepageBlockFeedbackType
import app.content.HomepageBlockFeedbackTypeSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object HomepageBlockFeedbackSerializer : GeneratedSerializer<HomepageBlockFeedback> {
    /**
     * Indices come from the order of the addElement calls: blockID is 0 and feedbackType is 1.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.obvibex.io.dorleza.v2.model.HomepageBlockFeedback",
        generatedSerializer = this,
        elementsCount = 2
    ).apply {
        addElement("blockID", isOptional = true)
        addElement(
            "feedbackType",
            isOptional = true
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),    //blockID
            HomepageBlockFeedbackTypeSerializer, //feedbackType
        )
    }

    public override fun deserialize(decoder: Decoder): HomepageBlockFeedback {
        val descriptor: SerialDescriptor = this.descriptor
        var blockID: String? = null
        var feedbackType: HomepageBlockFeedbackType? = null
        // Bit mask of the elements present in the input
        var seen0: Int = 0
        var index: Int = 0
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break@loop
                0 -> {
                    // Decoded as a plain string. If the key appears twice, the later value
                    // overwrites the earlier one.
                    blockID = input.decodeStringElement(descriptor, 0)
                    seen0 = seen0 or 1
                }
                1 -> {
                    // The current value is passed as the previous value, so a format that supports
                    // merging can combine repeated keys. JSON simply replaces the value.
                    feedbackType = input.decodeSerializableElement(
                        descriptor, 1, HomepageBlockFeedbackTypeSerializer, feedbackType
                    )
                    seen0 = seen0 or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Both locals stay null when their element is absent. The mask (for example 2 when only
        // feedbackType arrived) tells the constructor which ones were actually read.
        return HomepageBlockFeedback(seen0, blockID, feedbackType)
    }

    public override fun serialize(encoder: Encoder, `value`: HomepageBlockFeedback) {
        val descriptor: SerialDescriptor = this.descriptor
        val `output`: CompositeEncoder = encoder.beginStructure(descriptor)
        val encodeBlockIDDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 0)
        val blockID: String = `value`.blockID
        // An empty blockID is written only when the format requests defaults; any non-empty id is
        // always written.
        if (encodeBlockIDDefault || blockID != "") {
            `output`.encodeStringElement(descriptor, 0, blockID)
        }
        val encodeFeedbackTypeDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 1)
        val feedbackType: HomepageBlockFeedbackType = `value`.feedbackType
        // The same rule applies to the type: UNKNOWN counts as the default and is left out unless
        // defaults are requested.
        if (encodeFeedbackTypeDefault || feedbackType != HomepageBlockFeedbackType.UNKNOWN) {
            `output`.encodeSerializableElement(
                descriptor, 1, HomepageBlockFeedbackTypeSerializer,
                feedbackType
            )
        }
        `output`.endStructure(descriptor)
    }
}
