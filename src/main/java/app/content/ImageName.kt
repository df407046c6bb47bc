package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum ImageName: ImageNameSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = ImageNameSerializer::class)
enum class ImageName {
    THUMBNAIL,
    STUDIO_PROFILE,
    UNKNOWN,
}
