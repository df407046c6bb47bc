package app.model

import kotlinx.serialization.Serializable

/**
 * RichTextBlockResponseSerializer handles encoding and decoding, and its defaults must match the
 * ones declared here.
 */
@Serializable(with = RichTextBlockResponseSerializer::class)
data class RichTextBlockResponse(
    val html: String = "",
)

/** The rich text block under the name the home page block content uses. */
typealias DescriptionResponse = RichTextBlockResponse

typealias SubscriptionDescriptionResponse = RichTextBlockResponse
