package app.listitem

import android.view.View

/**
 * A list item whose separator and title follow the focus (FocusHighlighter kind 15): the title shows
 * only with [showTitle].
 */
class ListItemState(val binding: Views, val showTitle: Boolean) {
    /** The item's views that the focus changes. */
    class Views(val separator: View, val txtTitle: View)
}
