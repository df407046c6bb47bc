/*
 * Pairs a start and an end color string, both empty by default.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class ColorGradientResponse(
    val startColor: String = "",
    val endColor: String = ""
)
