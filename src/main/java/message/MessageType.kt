package message

import vn.norsato.seenow.tv.R

/** The messages the settings' history deletions show: a success or an error, and its text. */
enum class MessageType(val isSuccess: Boolean, val textRes: Int) {
    DELETE_SEARCH_HISTORY_SUCCESS(true, R.string.settings_search_history_deleted),
    DELETE_SEARCH_HISTORY_ERROR(false, R.string.settings_search_history_not_deleted),
    DELETE_WATCH_HISTORY_SUCCESS(true, R.string.settings_watch_history_deleted),
    DELETE_WATCH_HISTORY_ERROR(false, R.string.settings_watch_history_not_deleted),
}
