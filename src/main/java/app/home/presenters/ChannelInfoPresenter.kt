package app.home.presenters

import androidx.leanback.widget.RowHeaderPresenter

/** The header of a row of cards: the block's title, hidden when the block has none. */
class ChannelInfoPresenter : RowHeaderPresenter() {
    init {
        setNullItemVisibilityGone(true)
    }

    override fun onBindViewHolder(viewHolder: androidx.leanback.widget.Presenter.ViewHolder, item: Any?) {
        super.onBindViewHolder(viewHolder, item)
        val title = (item as? androidx.leanback.widget.Row)?.headerItem?.name
        viewHolder.view.visibility = if (title.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
    }
}
