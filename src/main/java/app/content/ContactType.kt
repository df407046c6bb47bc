package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum ContactType: ContactTypeSerializer maps any string it does not know to UNKNOWN.
 * The studio contact lines pick their icon by ordinal: PHONE first, EMAIL second.
 */
@Serializable(with = ContactTypeSerializer::class)
enum class ContactType {
    PHONE,
    EMAIL,
    UNKNOWN,
}
