/*
 * Holds the inflated item binding for one tab row, together with its adapter and parent, and
 * paints the focused or not-focused style on demand; the selected style is painted by the adapter
 * instead.
 */
package app.submenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemSubmenuBinding as BundleHelper
import vn.norsato.seenow.tv.R

class SubmenuViewHolder private constructor(
    val adapter: SubmenuAdapter,
    val parent: ViewGroup,
    val binding: BundleHelper
) : RecyclerView.ViewHolder(binding.root) {

    constructor(adapter: SubmenuAdapter, parent: ViewGroup) :
        this(adapter, parent, BundleHelper.inflate(LayoutInflater.from(parent.context), parent, false))

    fun applyFocusStyle(isSelected: Boolean) {
        if (isSelected) {
            binding.title.setTextColor(ContextCompat.getColor(parent.context, R.color.submenu_focused_text_color))
            binding.container.setBackgroundResource(R.drawable.bg_submenu_focused)
        } else {
            binding.title.setTextColor(ContextCompat.getColor(parent.context, R.color.submenu_not_focused_text_color))
            binding.container.setBackgroundResource(R.drawable.bg_submenu_not_selected)
        }
    }

}
