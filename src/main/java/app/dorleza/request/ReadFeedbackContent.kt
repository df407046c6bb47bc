/*
 * Serializable reference to a content item by its id and type.
 */
package app.dorleza.request

import app.content.ContentType
import app.content.ContentTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no SerialName on the properties, the JSON keys are contentId and contentType; the type is
 * encoded through ContentTypeSerializer.
 */
@Serializable
@SerialName("com.obvibex.io.dorleza.v2.model.request.ReadFeedbackContent")
data class ReadFeedbackContent (
        val contentId: String,
        @Serializable(with = ContentTypeSerializer::class) val contentType: ContentType
)
