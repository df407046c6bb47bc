package app.submenu

import androidx.recyclerview.widget.DiffUtil

/** Tabs are the same when they show the same menu; their contents differ when the selection does. */
class SubmenuDifferCallback : DiffUtil.ItemCallback<SubmenuTabUiModel>() {
    override fun areItemsTheSame(oldItem: SubmenuTabUiModel, newItem: SubmenuTabUiModel): Boolean =
        oldItem.menu.id == newItem.menu.id

    override fun areContentsTheSame(oldItem: SubmenuTabUiModel, newItem: SubmenuTabUiModel): Boolean =
        oldItem == newItem
}
