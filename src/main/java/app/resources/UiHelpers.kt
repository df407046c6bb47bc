package app.resources

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.text.SimpleDateFormat
import java.util.Locale

/** Helpers of the app's screens that R8 gathered under this name. */
object UiHelpers {
    /** A day as the server writes it ("yyyy-MM-dd", a time after it allowed) in the cards' Vietnamese form; null if it is no such day. */
    fun formatDateVietnamese(date: String): String? =
        runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date) }.getOrNull()
            ?.let { SimpleDateFormat("dd 'th\u00e1ng' MM, yyyy", Locale("vi_VN")).format(it) }

    /** An empty placeholder: a box that draws nothing, in place of content not there yet. */
    @Composable
    fun EmptyPlaceholder(modifier: Modifier?) {
        Box(modifier ?: Modifier)
    }
}
