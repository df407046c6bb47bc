package app.util2

import android.content.Context
import app.config4.UrgentEvent
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** The app's own preferences: what one screen leaves for the next. */
class ToolbarHost(context: Context) {
    private val preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    /** The urgent events of the last remote config; empty when none was stored or it can't be read. */
    fun getUrgentItems(): List<UrgentEvent> =
        preferences.getString(KEY_URGENT_ITEMS, null)
            ?.let { runCatching { Json.decodeFromString(serializer, it) }.getOrNull() }
            .orEmpty()

    fun saveUrgentItems(items: List<UrgentEvent>) {
        preferences.edit().putString(KEY_URGENT_ITEMS, Json.encodeToString(serializer, items)).apply()
    }

    private companion object {
        const val KEY_URGENT_ITEMS = "urgent_items"
        val serializer = ListSerializer(UrgentEvent.serializer())
    }
}
