package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum ScreenScale: ScreenScaleSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = ScreenScaleSerializer::class)
enum class ScreenScale {
    X1,
    UNKNOWN,
}
