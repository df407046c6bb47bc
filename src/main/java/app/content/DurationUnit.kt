package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum DurationUnit: DurationUnitSerializer maps any string it does not know to UNKNOWN.
 * Subscription periods are worded by ordinal; UNKNOWN (4) gives no text.
 */
@Serializable(with = DurationUnitSerializer::class)
enum class DurationUnit {
    DAY,
    WEEK,
    MONTH,
    YEAR,
    UNKNOWN,
}
