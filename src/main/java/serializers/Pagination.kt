package serializers

/**
 * data is a read-only List, and total may be null.
 */
data class Pagination<T>(val data : List<T>, val nextCursor: String?, val total: Int?){}
