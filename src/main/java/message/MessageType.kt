package message

/** The messages the search-history deletion shows. */
enum class MessageType {
    DELETE_SEARCH_HISTORY_SUCCESS,
    DELETE_SEARCH_HISTORY_ERROR,
}
