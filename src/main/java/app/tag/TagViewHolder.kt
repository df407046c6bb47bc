package app.tag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The holder of one channel group tab in the channel page's tab row, inflated into [parent]. */
class TagViewHolder(val parent: ViewGroup) :
    RecyclerView.ViewHolder(ItemChannelTagBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {

    val binding: ItemChannelTagBinding = ItemChannelTagBinding.bind(itemView)

    val view: View
        get() = itemView
}
