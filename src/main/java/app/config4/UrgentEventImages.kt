/*
 * Holds an urgent event's four optional image strings.
 */
package app.config4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each defaults to null, so input may carry any subset of them or none.
 */
@Serializable
@SerialName("com.obvibex.io.dorleza.configs.UrgentEventImages")
data class UrgentEventImages(
    val poster: String? = null,
    val thumbnail: String? = null,
    val smartTvSpotlight: String? = null,
    val mobileSpotlight: String? = null
){
    companion object
}
