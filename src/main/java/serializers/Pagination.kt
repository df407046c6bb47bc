package serializers

/**
 * data is a read-only List, and total may be null.
 */
data class Pagination<T>(val data : List<T>, val nextCursor: String?, val total: Int? = null){
    /** The page's items: [data], under the name the home blocks read. */
    val items: List<T>
        get() = data
}
