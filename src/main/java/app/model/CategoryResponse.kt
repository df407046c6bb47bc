package app.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so any absent key still decodes.
 */
@Serializable
data class CategoryResponse(
    val id: String = "",
    val title: String = "",
    val imageURL: String = "",
    val icon: String? = null,
    val gradientBackground: ColorGradientResponse? = null,
    val totalViewCounts: Int? = null
)
