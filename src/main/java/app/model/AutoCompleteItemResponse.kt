package app.model

import app.content.AutoCompleteType
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty object decodes to type UNKNOWN with both other fields
 * null.
 */
@Serializable
data class AutoCompleteItemResponse(val type: AutoCompleteType = AutoCompleteType.UNKNOWN, val searchTerm: String? = null, val autoCompleteContent: SearchResultContentResponse? = null)

/** An autocomplete item under the name the response serializer uses. */
typealias AutoCompleteItem = AutoCompleteItemResponse
