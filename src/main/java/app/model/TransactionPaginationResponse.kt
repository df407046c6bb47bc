/*
 * Holds one page of transactions and an optional nextCursor string; both are defaulted, so an
 * input with neither key yields an empty list and a null cursor. The list is read through
 * ListSerializerAdapter, and the companion lists each element's serializer in element order.
 */
package app.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import app.serialization.ChildSerializers
import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

@Serializable
data class TransactionPaginationResponse(
    @Serializable(with = ListSerializerAdapter::class)
    val transactions: List<TransactionResponse> = emptyList(),
    val nextCursor: String? = null,
) {
    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val typeSerializers = ChildSerializers.of(
            ListSerializerAdapter(TransactionResponse.serializer()),
            String.serializer().nullable,
        )
    }
}
