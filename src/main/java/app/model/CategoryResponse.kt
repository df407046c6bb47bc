/*
 * Carries one category record, with every field optional so a missing input key falls back to an
 * empty string or null. In the secondary constructor, bit 1 of the mask marks id and bit 32 marks
 * totalViewCounts.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class CategoryResponse(
    val id: String = "",
    val title: String = "",
    val imageURL: String = "",
    val icon: String? = null,
    val gradientBackground: ColorGradientResponse? = null,
    val totalViewCounts: Int? = null
) {
    /** Used by CategoryResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, id: String?, title: String?, imageURL: String?, icon: String?, gradientBackground: ColorGradientResponse?, totalViewCounts: Int?) : this(
        if (seen and 1 == 0) "" else id!!,
        if (seen and 2 == 0) "" else title!!,
        if (seen and 4 == 0) "" else imageURL!!,
        if (seen and 8 == 0) null else icon,
        if (seen and 16 == 0) null else gradientBackground,
        if (seen and 32 == 0) null else totalViewCounts,
    )
}
