/*
 * Holds a contact's type and detail text, each falling back to a default when absent from the
 * input.
 */
package app.model

import app.content.ContactType
import kotlinx.serialization.Serializable

@Serializable(with = ContactResponseSerializer::class)
data class ContactResponse(
    val type: ContactType = ContactType.UNKNOWN,
    val detail: String = "",
)
