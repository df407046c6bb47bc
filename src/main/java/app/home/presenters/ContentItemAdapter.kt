package app.home.presenters

import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import vn.norsato.seenow.tv.presentation.main.channel.ChannelFragment

/**
 * The channels of the chosen group in the channel groups' row, drawn by the row type's card
 * presenter. Building it attaches it to [view]. The remote keys on a card go to [menuListener] and
 * to the row ([row]) through ItemKeyListener.
 */
class ContentItemAdapter(
    view: HorizontalGridView?,
    @JvmField val row: ChannelTabbedRowPresenter,
    val descriptionVisible: Boolean,
    @JvmField val menuListener: ChannelFragment,
) : RecyclerView.Adapter<ContentItemAdapter.CardHolder>() {

    /** Replacing this list does not notify the grid; the caller refreshes it. */
    var items: List<*> = emptyList<Any>()

    private val cardPresenter: Presenter =
        ContentRowPresenter(row.rowType, menuListener, !descriptionVisible, menuListener, menuListener.viewLifecycleOwner)
            .getPresenter(null)

    class CardHolder(val card: Presenter.ViewHolder) : RecyclerView.ViewHolder(card.view)

    init {
        view?.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        CardHolder(cardPresenter.onCreateViewHolder(parent))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val item = items[position]
        cardPresenter.onBindViewHolder(holder.card, item)
        // Set on every bind, so a recycled card never keeps another card's item or position.
        holder.itemView.setOnKeyListener(ItemKeyListener(this, item, position, 0))
    }

    override fun onViewRecycled(holder: CardHolder) {
        cardPresenter.onUnbindViewHolder(holder.card)
    }

    override fun getItemCount(): Int = items.size
}
