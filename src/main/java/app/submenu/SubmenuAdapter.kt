/*
 * Shows the submenu tabs as a list and routes each row's key and focus events back to the
 * callbacks given at construction. Key handling for each row is built from SubmenuAdapterAction
 * objects that hold the row position, so moving up or down passes the neighbouring index to
 * onMoveUp or onMoveDown. Each row's style is chosen from the tab's isSelected flag at bind time.
 */
package app.submenu

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import app.home.presenters.FocusChangeListener
import app.io.setKeyDebouncedListener
import vn.norsato.seenow.tv.R

class SubmenuAdapter(
    val onListFocus: () -> Any,
    val onBackToDrawer: () -> Any,
    val onMoveUp: (Int, SubmenuTabUiModel) -> Unit,
    val onMoveDown: (Int, SubmenuTabUiModel) -> Unit,
    val onSubmenuSelected: (SubmenuTabUiModel) -> Unit,
    val onSubmenuFocused: (SubmenuTabUiModel) -> Unit
) : ListAdapter<SubmenuTabUiModel, SubmenuViewHolder>(SubmenuDifferCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubmenuViewHolder {
        return SubmenuViewHolder(this, parent)
    }

    override fun onBindViewHolder(holder: SubmenuViewHolder, position: Int) {
        val item = getItem(position)
        // The first two actions hold this row's position, so an up key reports position - 1 and a
        // down key reports position + 1; on row 0 the up key gives -1.
        holder.itemView.setKeyDebouncedListener(
            SubmenuAdapterAction(this, position, item, 0),
            SubmenuAdapterAction(this, position, item, 1),
            null,
            SubmenuAdapterCallback(this, 0),
            { onSubmenuSelected(item!!) },
            SubmenuAdapterCallback(this, 1)
        )

        val binding = holder.binding
        binding.title.text = item!!.menu.name

        // Selected tabs get their own style, the others start unfocused
        if (item.isSelected) {
            binding.title.setTextColor(ContextCompat.getColor(holder.parent.context, R.color.submenu_selected_text_color))
            binding.container.setBackgroundResource(R.drawable.bg_submenu_selected)
        } else {
            // Rows are recycled, so an unselected tab must reset any selected colours that an
            // earlier tab left on this view.
            holder.applyFocusStyle(false)
        }


        binding.container.onFocusChangeListener = FocusChangeListener(holder.adapter, 2, item, holder)

    }
}
