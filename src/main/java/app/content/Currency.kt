package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum Currency: CurrencySerializer maps any string it does not know to UNKNOWN.
 * Prices are formatted by ordinal: VND (vi-VN), USD (US), UNKNOWN (empty).
 */
@Serializable(with = CurrencySerializer::class)
enum class Currency {
    VND,
    USD,
    UNKNOWN,
}
