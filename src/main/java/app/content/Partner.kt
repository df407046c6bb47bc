package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum Partner: PartnerSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = PartnerSerializer::class)
enum class Partner {
    K_PLUS,
    UNKNOWN,
}
