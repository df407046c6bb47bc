package app.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.lifecycle.LifecycleOwner
import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment

/**
 * The cards of most content rows: [kind] picks the layout (0 channel thumbnail with its number,
 * 1 poster, 2 studio, 3 channel poster with its number, 4 event with its date, 5 highlight);
 * [showOverlay] dims the cards of compact rows.
 */
class ContentSource(val showOverlay: Boolean, val kind: Int) : BaseCardPresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = when (kind) {
        0 -> OverviewViewHolder(this, parent)
        1 -> OverviewViewHolder(this, parent, 0.toByte())
        2 -> OverviewViewHolder(this, parent, ' ')
        3 -> OverviewViewHolder(this, parent, 0)
        4 -> OverviewViewHolder(this, parent, 0.toShort())
        else -> OverviewViewHolder(this, parent, 0.toByte(), false)
    }
}

/** The cards of the ranked rows (top ten): the rank beside the poster. */
class BannerSource(val lifecycleOwner: LifecycleOwner?, val showExtra: Boolean) : BaseCardPresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = OverviewViewHolder(this, parent)
}

/**
 * The thumbnail cards with details and a preview of the video; the focus starts and stops the
 * viewing tracking of [rowsFragment]'s view model.
 */
class DetailSource(
    val showExtra: Boolean,
    val rowsFragment: MainContentBaseRowsSupportFragment?,
    val lifecycleOwner: LifecycleOwner?,
) : BaseCardPresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = OverviewViewHolder(this, parent)
}

typealias PreviewSource = DetailSource

/** The card of an action row (an error, the sign-in or subscription offer) with its two actions. */
class ActionSource(val onAction: () -> Any, val onSecondaryAction: () -> Any) : BaseCardPresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = OverviewViewHolder(this, parent)
}

/** The plain cards: [kind] is ContentViewHolder's view type. */
class SimpleCardPresenter(val kind: Int) : BaseCardPresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = ContentViewHolder(parent, kind)
}
