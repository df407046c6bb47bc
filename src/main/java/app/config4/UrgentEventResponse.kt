/*
 * Decodes one urgent event, with its channel, title, HLS and DASH URLs, publish, start and end
 * times, and images read from the JSON key "images". The companion turns that image list into a
 * single URL for a requested name and screen scale.
 */
package app.config4

import app.content.ImageName as FetchContinuation
import app.content.ScreenScale
import app.model.NamedImageResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UrgentEventResponse(
    val id: String = "",
    val channelID: String = "",
    val title: String = "",
    @SerialName("images")
    val imagesResponse: List<NamedImageResponse>? = null,
    val hlsURL: String = "",
    val dashURL: String = "",
    val publishTime: Long = 0,
    val startTime: Long = 0,
    val endTime: Long = 0,
) {

    companion object {
        // Prefers an image matching both name and scale, then one matching the name, then the first image.
        fun pickTranslation(list: List<NamedImageResponse>?, name: FetchContinuation, screenScale: ScreenScale)=
            if (list.isNullOrEmpty()) "" else {
                // first() cannot throw here because the empty case already returned above.
                val source = list.find { it.name == name && it.screenScale == screenScale } ?: list.find { it.name == name } ?: list.first()
                source.url }
    }
}
