package home.spotlight

import androidx.viewpager2.widget.ViewPager2

/**
 * The spotlight's page changes: the holder shows the new page's item, the indicators follow, and
 * the auto-advance restarts from it.
 */
class EventFragment(
    private val presenter: SpotlightPresenter,
    private val holder: SpotlightViewHolder,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val item = presenter.layout.items[position]
        holder.bind(item)
        holder.binding.tabBanner.select(position, INDICATOR_SELECTED, INDICATOR)
        holder.scheduleAutoAdvance(item)
    }

    companion object {
        const val INDICATOR_SELECTED = 2131230997
        const val INDICATOR = 2131230998
    }
}
