/*
 * Serializable benefit entry with three string fields, each defaulting to empty.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class BenefitResponse(
    val id: String = "",
    val label: String = "",
    val value: String = ""
) {
    companion object
}
