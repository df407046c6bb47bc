package home.spotlight

/**
 * Key actions of a spotlight row selected by [index]: 0 goes to the previous page or
 * hands over at the first one, 1 moves the selection away and stops the preview,
 * anything else opens the current item.
 */
class SpotlightClickAction(
    val holder: SpotlightViewHolder,
    val presenter: SpotlightPresenter,
    val index: Int
) : () -> Unit {

    /**
     * Shorthand for index 1, the move-away action.
     */
    constructor(presenter: SpotlightPresenter, holder: SpotlightViewHolder) : this(holder, presenter, 1)

    override fun invoke() {
        val spotlightPresenter = presenter
        val spotlightViewHolder = holder
        when (index) {
            0 -> {
                // Page 0 has no earlier page, so the key is handed to clickListener instead.
                if (spotlightViewHolder.binding.pager.getCurrentItem() == 0) {
                    spotlightPresenter.clickListener.invoke()
                } else {
                    val pager = spotlightViewHolder.binding.pager
                    pager.setCurrentItem(pager.getCurrentItem() - 1)
                }
            }
            1 -> {
                // Preview and queued auto-advance work stop together so nothing keeps playing or
                // advancing after leaving the row.
                spotlightPresenter.spotlightCallBack.setSelectedPosition(1, false)
                spotlightViewHolder.hidePreview()
                spotlightViewHolder.cancelCallbacks()
                spotlightViewHolder.resetDescription()
            }
            else -> {
                spotlightViewHolder.hidePreview()
                val spotlightBlock = spotlightPresenter.layout
                // Pager positions index the same items list the pages were built from, in the same
                // order.
                val homePageItem = spotlightBlock.items[spotlightViewHolder.binding.pager.getCurrentItem()]
                spotlightPresenter.spotlightCallBack.openItem(homePageItem, spotlightBlock.blockId)
            }
        }
    }
}
