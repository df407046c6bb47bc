/*
 * Describes a home page block's content along with optional display data: its type, an overlay
 * gradient, image URLs and title art. Only content has no default, which is why
 * HomePageBlockContentResponseSerializer treats it as required.
 */
package app.model

import app.content.ContentType
import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class HomePageBlockContentResponse(
    public val contentType: ContentType = ContentType.UNKNOWN,
    public val overlayColorGradient: ColorGradientResponse? = null,
    public val imageURL: String? = null,
    public val imageURLs: List<NamedImageResponse> = emptyList(),
    public val titleArtURL: String? = null,
    public val content: HomePageBlockContent,
) {

    public companion object {
        /**
         * Slot 3 lines up with imageURLs. The serializer reads it to list child serializers and
         * also to decode and encode that element, so its position must follow the constructor
         * order.
         */
        public val serializers: Array<KSerializer<*>?> =
            arrayOf(null, null, null, ListSerializerAdapter(NamedImageResponseSerializer), null,
                null)
    }
}
