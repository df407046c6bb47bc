/*
 * Reads and writes Feedback by element index against one shared descriptor. Decoding accepts the
 * elements in any order and fills in defaults for any that are absent. Encoding leaves out
 * elements that equal those defaults unless the format asks for defaults. The file-level
 * suppression and opt-ins allow use of the library's internal GeneratedSerializer and
 * PluginGeneratedSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.ClickSource
import app.content.ContentType
import app.content.ContentTypeSerializer
import app.content.FeedbackTypeSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object FeedbackSerializer : GeneratedSerializer<Feedback> {
    /**
     * Each element is added as optional (second argument true), so input without it still decodes.
     * The index order is 0 contentType, 1 contentID, 2 feedbackType, and both deserialize and
     * serialize rely on it.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.Feedback", this, 3).apply {
            addElement("contentType", true)
            addElement("contentID", true)
            addElement("feedbackType", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ContentTypeSerializer, String.serializer(), FeedbackTypeSerializer)
    }

    override fun deserialize(decoder: Decoder): Feedback {
        val desc: SerialDescriptor = descriptor
        val composite = decoder.beginStructure(desc)
        var contentType: ContentType? = null
        var contentID: String? = null
        var feedbackType: ClickSource? = null
        var decoding = true
        while (decoding) {
            // Returns the next element present in the input, or -1 once the structure is
            // exhausted. Any index outside 0..2 throws UnknownFieldException.
            val index: Int = composite.decodeElementIndex(desc)
            when (index) {
                -1 -> decoding = false
                0 -> {
                    contentType = composite.decodeSerializableElement(desc, 0, ContentTypeSerializer, contentType)
                }
                1 -> {
                    contentID = composite.decodeStringElement(desc, 1)
                }
                2 -> {
                    feedbackType = composite.decodeSerializableElement(desc, 2, FeedbackTypeSerializer, feedbackType)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        // Elements missing from the input keep their default values
        return Feedback(contentType ?: ContentType.UNKNOWN, contentID ?: "", feedbackType ?: ClickSource.UNKNOWN)
    }

    override fun serialize(encoder: Encoder, value: Feedback) {
        val desc: SerialDescriptor = descriptor
        val composite = encoder.beginStructure(desc)
        // For example, a contentType of ContentType.UNKNOWN is skipped unless
        // shouldEncodeElementDefault is true. Deserialize restores UNKNOWN when the element is
        // absent, so the round trip gives back the same value.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.contentType != ContentType.UNKNOWN) composite.encodeSerializableElement(desc, 0, ContentTypeSerializer, value.contentType)
        if (composite.shouldEncodeElementDefault(desc, 1) || value.contentID != "") composite.encodeStringElement(desc, 1, value.contentID)
        if (composite.shouldEncodeElementDefault(desc, 2) || value.feedbackType != ClickSource.UNKNOWN) composite.encodeSerializableElement(desc, 2, FeedbackTypeSerializer, value.feedbackType)
        composite.endStructure(desc)
    }
}
