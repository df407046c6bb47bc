/*
 * Carries a home page block's title text plus an optional description, image URLs and postfix
 * label, all with defaults.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable(with = HomePageBlockTitleResponseSerializer::class)
data class HomePageBlockTitleResponse(
    val text: String = "",
    val description: String? = null,
    val backgroundURL: String? = null,
    val topIconURL: String? = null,
    val postfixIconURL: String? = null,
    val postfixLabel: String? = null,
)
