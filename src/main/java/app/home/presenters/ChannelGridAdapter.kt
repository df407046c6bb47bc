/*
 * Binds channel tags into a leanback horizontal grid and attaches itself as that grid's adapter on
 * construction. Each bound row gets a key listener carrying this adapter, the tag and its
 * position, plus a focus listener on the tag layout. The tag's active flag picks the text color
 * and background.
 */
package app.home.presenters

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import app.tag.TagViewHolder as ChannelViewHolder
import app.presenter.FocusChangeListener
import channel.ChannelTag
import vn.norsato.seenow.tv.presentation.main.channel.ChannelFragment

class ChannelGridAdapter(view: HorizontalGridView, @JvmField val presenterCallback: ChannelTabbedRowPresenter?, @JvmField val channelFragment: ChannelFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers replace this list as a whole. getItemCount and binding both read it, so it must
     * cover every position the grid asks for.
     */
    @JvmField var items: List<ChannelTag> = emptyList()

    init {
        view.adapter = this
        view.clipToPadding = false
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = items[position]
        // Holders of any other type get no key listener and no binding.
        val channelHolder = holder as? ChannelViewHolder
        channelHolder?.itemView?.setOnKeyListener(
            ItemKeyListener(this, item, position, 1)
        )

        if (channelHolder != null) {
            channelHolder.binding.apply {
                txtName.text = item.tagName

                // Only an explicit true counts as active; a null flag is drawn as inactive.
                val active = item.active == true
                val itemText = txtName
                val slide = layoutTag
                val context = channelHolder.parent

                if (active) {
                    itemText.setTextColor(ContextCompat.getColor(context.context, 2131100832))
                    slide.setBackgroundResource(2131230968)
                } else {
                    itemText.setTextColor(ContextCompat.getColor(context.context, 2131100835))
                    slide.setBackgroundResource(2131230940)
                }
                slide.onFocusChangeListener = FocusChangeListener(3, channelHolder, item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // viewType is ignored, so every row gets the same holder type.
        val viewHolder =
            ChannelViewHolder(parent)
        return viewHolder
    }

    override fun getItemCount(): Int = items.size

}
