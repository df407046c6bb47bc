/*
 * Leanback row presenter for a paged spotlight banner: it inflates the row, wraps its child views
 * in a MediaPlayerBinding and hands that to a SpotlightViewHolder, which does its own paging and
 * content binding. Window attach and detach add and remove the holder as a lifecycle observer, so
 * pauses reach only rows on screen. Selection changes start or stop the holder's auto-advance and
 * trailer preview, and unbinding clears pending work and visible content. The block, start index
 * and fragment callbacks given to the constructor are read by the holder and its key actions.
 */
package home.spotlight

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment as A_2
import androidx.leanback.widget.RowPresenter.ViewHolder as Z_2
import androidx.leanback.widget.RowPresenter as a0_2
import androidx.lifecycle.DefaultLifecycleObserver as f_2
import androidx.viewpager2.widget.ViewPager2

import app.binding2.MediaPlayerBinding
import app.ui.home.HomeFragmentAction
import app.presenter.findViewRecursive

import vn.norsato.seenow.tv.presentation.main.home.HomeContentFragment
import vn.norsato.seenow.tv.presentation.widget.TabBannerView
import vn.norsato.vtvprime.player.preview.MediaPlayerPreview

/**
 * One presenter serves one SpotlightBlock; startIndex must be a valid index into its items, since
 * each new holder binds that item while it is being built.
 */
class SpotlightPresenter(
    val fragment: A_2,
    val layout: SpotlightBlock,
    val startIndex: Int,
    val lifecycleOwner: androidx.lifecycle.LifecycleOwner?,
    val spotlightCallBack: HomeContentFragment,
    val listener: (Int) -> Unit,
    val clickListener: HomeFragmentAction
) : a0_2(), f_2 {

    // Inflates the spotlight row; a missing child view fails with its resource name.
    override fun createRowViewHolder(group: ViewGroup): Z_2 {
        // With attachToRoot false the inflated view comes back unattached, so its own root is what
        // the cast below sees, not the group.
        val inflated = LayoutInflater.from(group?.getContext())
            .inflate(2131623980, group, false)

        // Assumes the layout's root is a ConstraintLayout; any other root throws
        // ClassCastException.
        val binding = inflated as ConstraintLayout

        val startBtn = findViewRecursive(2131427503, binding) as AppCompatButton?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.getResources().getResourceName(2131427503)
                )
            )

        // The Guideline and the LinearLayout are only checked for presence; their references are
        // not kept.
        findViewRecursive(2131427766, binding) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.getResources().getResourceName(2131427766)
                )
            )

        findViewRecursive(2131427811, binding) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.getResources().getResourceName(2131427811)
                )
            )

        val posterImage = findViewRecursive(2131427820, binding) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.getResources().getResourceName(2131427820)
                )
            )

        val logoImage = findViewRecursive(2131427824, binding) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.getResources().getResourceName(2131427824)
                )
            )

        val playerPreview = findViewRecursive(2131427995, binding) as MediaPlayerPreview?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.getResources().getResourceName(2131427995)
                )
            )

        val tabBanner = findViewRecursive(2131428296, binding) as TabBannerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.getResources().getResourceName(2131428296)
                )
            )

        val descriptionText = findViewRecursive(2131428373, binding) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.getResources().getResourceName(2131428373)
                )
            )

        val subtitleText = findViewRecursive(2131428376, binding) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.getResources().getResourceName(2131428376)
                )
            )

        val titleText = findViewRecursive(2131428406, binding) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.getResources().getResourceName(2131428406)
                )
            )

        val ratingText = findViewRecursive(2131428428, binding) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.getResources().getResourceName(2131428428)
                )
            )

        val genreText = findViewRecursive(2131428433, binding) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.getResources().getResourceName(2131428433)
                )
            )

        val pager = findViewRecursive(2131428480, binding) as ViewPager2?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    binding.getResources().getResourceName(2131428480)
                )
            )

        // Argument order must match the MediaPlayerBinding constructor; neighbours share types
        // (two ImageViews, four AppCompatTextViews), so a swap would still compile.
        val mediaBinding = MediaPlayerBinding(
            binding,
            startBtn,
            posterImage,
            logoImage,
            playerPreview,
            tabBanner,
            descriptionText,
            subtitleText,
            titleText,
            ratingText,
            genreText,
            pager
        )
        // The holder's init sets up the pager, indicators and keys and binds the item at
        // startIndex right away.
        return SpotlightViewHolder(this, mediaBinding)
    }

    /**
     * Adding the observer on attach lets onPause and onResume reach the holder; with a null
     * lifecycleOwner the holder never sees pauses.
     */
    override fun onRowViewAttachedToWindow(holder: Z_2) {
        super.onRowViewAttachedToWindow(holder)
        (holder as? SpotlightViewHolder)?.let { spotlightViewHolder ->
            spotlightViewHolder.presenter.lifecycleOwner?.lifecycle?.addObserver(spotlightViewHolder)
        }
    }

    override fun onRowViewDetachedFromWindow(holder: Z_2) {
        super.onRowViewDetachedFromWindow(holder)
        (holder as? SpotlightViewHolder)?.let { spotlightViewHolder ->
            spotlightViewHolder.presenter.lifecycleOwner?.lifecycle?.removeObserver(spotlightViewHolder)
            // Dropping pending posts and stopping playback here keeps a row that is off screen
            // from advancing or playing.
            spotlightViewHolder.cancelCallbacks()
            spotlightViewHolder.hidePreview()
        }
    }

    override fun onRowViewSelected(holder: Z_2, selected: Boolean) {
        super.onRowViewSelected(holder, selected)
        // The fragment callback hears both selection and deselection, before the holder's own
        // state changes.
        spotlightCallBack.onSpotlightSelected(selected)

        (holder as? SpotlightViewHolder)?.let { spotlightViewHolder ->
            spotlightViewHolder.selected = selected
            // selected is set first because scheduleAutoAdvance does nothing unless the holder is
            // selected and not paused.
            if (selected) {
                val currentItem = spotlightViewHolder.binding.pager.getCurrentItem()
                // Schedules for the page now showing, e.g. page 2 after the user paged there, not
                // for startIndex.
                spotlightViewHolder.scheduleAutoAdvance(spotlightViewHolder.presenter.layout.items[currentItem])
            } else {
                // With autoAdvancing false, AutoAdvanceHandler ignores any advance message that
                // still arrives; cancelCallbacks then drops queued messages and trailer posts.
                spotlightViewHolder.autoAdvancing = false
                spotlightViewHolder.cancelCallbacks()
                spotlightViewHolder.hidePreview()
                // Undoes the trailer collapse so description and poster are full size when the row
                // is next selected.
                spotlightViewHolder.resetDescription()
            }
        }
    }

    override fun onUnbindRowViewHolder(holder: Z_2) {
        super.onUnbindRowViewHolder(holder)
        (holder as? SpotlightViewHolder)?.let { spotlightViewHolder ->
            spotlightViewHolder.cancelCallbacks()
            // Clears the poster and the title, description, rating and genre texts so a recycled
            // holder shows none of them; subtitle, logo and pager keep their state.
            spotlightViewHolder.autoAdvancing = false
            spotlightViewHolder.resetDescription()
            spotlightViewHolder.binding.posterImage.setImageDrawable(null)
            spotlightViewHolder.binding.tvTitle.setText(null as CharSequence?)
            spotlightViewHolder.binding.tvDescription.setText(null as CharSequence?)
            spotlightViewHolder.binding.ratingText.setText(null as CharSequence?)
            spotlightViewHolder.binding.genreText.setText(null as CharSequence?)
        }
    }
}
