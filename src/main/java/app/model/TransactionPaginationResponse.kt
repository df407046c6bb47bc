package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

/**
 * transactions is handled by ListSerializerAdapter, and an absent key gives an empty list.
 */
@Serializable
data class TransactionPaginationResponse(
    @Serializable(with = ListSerializerAdapter::class)
    val transactions: List<TransactionResponse> = emptyList(),
    val nextCursor: String? = null,
)
