/*
 * Serializable URL and version pair, both defaulting to empty when missing.
 */
package app.config4

import kotlinx.serialization.Serializable

@Serializable
data class DocumentUrlV2(
    val url: String = "",
    val version: String = "",
){
    companion object
}
