/*
 * Holds a list of search terms, empty by default. The companion exposes one child serializer:
 * String.serializer() wrapped in ListSerializerAdapter.
 */
package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

@Serializable
data class SearchHistoryResponse(
    val searchTerms: List<String> = emptyList()
) {
    companion object {
        val childSerializers: Array<KSerializer<*>> = arrayOf(ListSerializerAdapter(String.serializer()))
    }
}
