/*
 * Identifies cast content by id and type, with an optional program id that defaults to null.
 */
package app.cast

import app.content.ContentType
import kotlinx.serialization.Serializable

@Serializable(CastDataSerializer::class)
data class CastData(
    val contentId: String,
    val contentType: ContentType,
    val programId: String? = null
)
