/*
 * Chooses row presenters for the home screen. Each spotlight block gets a new SpotlightPresenter,
 * shimmer placeholders share one lazily built presenter, and every other item shares one
 * single-row channel content presenter.
 */
package app.home.presenters

import app.ui.home.HomeFragmentAction
import androidx.fragment.app.Fragment as A_2
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import spotlight.ShimmerItem
import home.spotlight.SpotlightBlock
import home.spotlight.SpotlightPresenter
import vn.norsato.seenow.tv.presentation.main.home.HomeContentFragment

class HomeRowPresenterSelector(
    val fragment: A_2,
    val spotlightCallBack: HomeContentFragment,
    val lifecycleOwner: androidx.lifecycle.LifecycleOwner?,
    val viewModel: HomeFragmentAction,
) : PresenterSelector() {
    /**
     * Shared by all spotlight presenters: each new one starts from this value, and its index
     * callback writes back here. A later spotlight presenter therefore opens at the last index an
     * earlier one reported.
     */
    var position = 0
    val defaultPresenter =
        ChannelContentRowPresenter().apply {
            useFocusDrawing = true
            c = ChannelInfoPresenter()
            setNumRows(1)
            keepDetached = true
        }

    /**
     * Built on the first shimmer item and reused for every later one.
     */
    private val shimmerPresenter: Presenter by lazy {
        ShimmerRowPresenter(spotlightCallBack).apply {
            c = null
        }
    }

    override fun getPresenter(item: Any?): Presenter? {
        // Spotlight items get a fresh presenter on each call; shimmer items share one presenter,
        // as do all other items.
        return if (item is SpotlightBlock) {
            SpotlightPresenter(
                fragment,
                item,
                position,
                lifecycleOwner,
                spotlightCallBack,
                { index: Int -> position = index },
                viewModel
            ).apply {
                c = null
                // No dimming container (a wrap-content RowContainerView): the row fills the grid's width.
                selectEffectEnabled = false
            }
        } else if (item is ShimmerItem) {
            shimmerPresenter
        } else {
            defaultPresenter
        }
    }
}
