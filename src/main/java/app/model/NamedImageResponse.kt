/*
 * An image reference by name, screen scale and URL, each defaulted when absent from a payload.
 */
package app.model

import app.content.ImageName
import app.content.ScreenScale
import kotlinx.serialization.Serializable

@Serializable
data class NamedImageResponse(
    val name: ImageName = ImageName.UNKNOWN,
    val screenScale: ScreenScale? = ScreenScale.UNKNOWN,
    val url: String = ""
)
