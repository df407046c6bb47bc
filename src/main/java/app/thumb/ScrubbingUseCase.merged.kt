/*
 * Keeps pager fragments' lifecycles in step with the visible page. syncFragmentVisibility caps
 * every added fragment at STARTED, except the one at the pager's current item, which may reach
 * RESUMED and is the only one with its menu shown. viewPager is lateinit and must be assigned
 * before the first sync. lastPosition remembers the last synced position, so repeated calls do
 * nothing unless forced.
 */
package app.thumb

import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pager.FragmentPagesAdapter

// What R8 merged into ScrubbingUseCase from viewpager2's FragmentStateAdapter (its fragment lifecycle
// enforcer: the adapter constructor, syncFragmentVisibility, viewPagerOf), over the adapter's and
// BackStackRecord's internals: kept out of the build, where viewpager2's own adapter does this.
class ScrubbingUseCaseMerged {
    private lateinit var adapter: FragmentPagesAdapter
    lateinit var viewPager: ViewPager2
    var lastPosition: Long = -1

    constructor(adapter: FragmentPagesAdapter) {
        this.adapter = adapter
        lastPosition = -1
    }

    /**
     * Caps every added fragment except the current page at STARTED and resumes the current one.
     */
    fun syncFragmentVisibility(force: Boolean) {
        if (adapter.fragmentManager.J()) { return }
        // While the pager scrolls, nothing changes, so a page being swiped past is not resumed.
        if (viewPager.scrollState != ViewPager2.SCROLL_STATE_IDLE) { return }

        val fm = adapter.fragments

        if (fm.isEmpty()) return
        val pages = adapter.pages
        if (pages.isEmpty()) return

        val targetPosition = viewPager.currentItem
        if (targetPosition >= pages.size) return

        // The page position is used directly as the key into fragments, so fragments must be
        // stored under their page index.
        val itemId = targetPosition.toLong()
        // An unforced call for the position already synced is skipped.
        if (itemId == lastPosition && !force) return

        // Returning here leaves lastPosition untouched, so a later call for this page tries again.
        val currentFragment = fm.get(itemId) as Fragment? ?: return
        if (!currentFragment.isAdded) return

        lastPosition = itemId

        // All max-lifecycle changes go into one BackStackRecord on the adapter's fragment manager.
        with(BackStackRecord(adapter.fragmentManager)) {
            var fragmentToResume: Fragment? = null
            for (i in 0 until fm.size()) {
                val itemId2 = fm.keyAt(i)
                val fg = fm.valueAt(i) as Fragment
                if (fg.isAdded) {
                    if (itemId2 != lastPosition) {
                        setMaxLifecycle(fg, Lifecycle.State.STARTED)
                    } else {
                        fragmentToResume = fg
                    }

                    // Only the current page's fragment shows its options menu; every other added
                    // fragment hides its menu.
                    fg.setMenuVisibility(itemId2 == lastPosition)
                }
            }

            fragmentToResume?.let {
                setMaxLifecycle(it, Lifecycle.State.RESUMED)
            }

            if (!c.isEmpty()) {
                g()
            }
        }
    }

    companion object {
        @JvmStatic
        fun viewPagerOf(recyclerView: RecyclerView): ViewPager2 {
            val parent = recyclerView.parent
            if (parent !is ViewPager2) {
                // Fails at once when the RecyclerView's direct parent is not a ViewPager2.
                throw IllegalStateException("Expected ViewPager2 instance. Got: $parent")
            }
            return parent
        }
    }
}
