/*
 * Holds a series' id and episode offset, each defaulting when absent.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class SeriesInfoResponse(
    val id: String = "",
    val episodeOffset: Int = 0,
)
