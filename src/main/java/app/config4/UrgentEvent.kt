/*
 * Describes one urgent event as a serializable record with ids, title, optional images, HLS and
 * DASH URLs and three Long times.
 */
package app.config4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the input decode as empty strings, null images
 * or 0.
 */
@Serializable
@SerialName("com.obvibex.io.dorleza.configs.UrgentEvent")
data class UrgentEvent(
    val id: String = "",
    val channelID: String = "",
    val title: String = "",
    val images: UrgentEventImages? = null,
    val hlsURL: String = "",
    val dashURL: String = "",
    val publishTime: Long = 0,
    val startTime: Long = 0,
    val endTime: Long = 0
) {
    companion object
}
