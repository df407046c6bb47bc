/*
 * Reacts to focus changes for three unrelated kinds of view, choosing the behaviour from kind and
 * casting the untyped target, label and position to the types that kind expects. Kind 0 serves the
 * action row of ActionButtonsPresenter and passes focus from the row to one of its buttons. Kind 1
 * styles a detail overview entry and starts or stops content tracking. Any other kind styles a
 * submenu tab and reports its focus to the adapter. If the objects don't match the kind, a
 * ClassCastException is thrown at the first focus change.
 */
package app.home.presenters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.presenter.DetailSource
import app.presenter.OverviewViewHolder
import app.submenu.SubmenuAdapter
import app.submenu.SubmenuTabUiModel
import app.submenu.SubmenuViewHolder
import app.timing.ItemPlaybackState
import vn.norsato.seenow.tv.R

/**
 * The roles of the fields depend on kind. For kind 0, target is the version TextView, label the
 * parent ViewGroup and position the presenter.
 */
class FocusChangeListener(
    private val target: Any,
    private val kind: Int,
    private val label: Any,
    private val position: Any
) : View.OnFocusChangeListener {
    /**
     * Constructor for kind 1. source becomes target, itemState becomes label and holder becomes
     * position.
     */
    constructor(
        source: DetailSource,
        itemState: ItemPlaybackState,
        holder: OverviewViewHolder,
        text: String?
    ) : this(source as Any, 1, itemState as Any, holder as Any)

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val state = hasFocus
        when (kind) {
            // The version text goes back to the normal colour on both gaining and losing focus;
            // only gaining focus moves focus to a button.
            0 -> {
                (target as TextView).setTextColor((label as ViewGroup).context.getColor(R.color.cm_text_normal))
                if (state) {
                    val d = position as ActionButtonsPresenter
                    // When sign-in is GONE (8), any remembered button is dropped, so the choice
                    // below is recomputed. For example, when signed out, refresh always receives
                    // focus.
                    if (d.signIn.visibility == 8) {
                        d.focusedButton = null
                    }
                    val j1 = d.focusedButton
                    // With no remembered button, sign-in gets focus at once if it is VISIBLE (0);
                    // otherwise refresh does.
                    if (j1 == null) {
                        val crumb = if (d.signIn.visibility == 0) {
                            d.signIn
                        } else {
                            d.refresh
                        }
                        crumb.requestFocus()
                    } else {
                        // The remembered button takes the focus (the merged app.callbacks.DispatchRunnable's kind 5).
                        (j1 as View).post { j1.requestFocus() }
                    }
                }
            }

            1 -> {
                val itemState = label as ItemPlaybackState
                val source = target as DetailSource
                val contentIdRef = itemState.id
                val metadataRef = itemState.contentType
                val d = position as OverviewViewHolder
                // On gaining focus, tracking starts only when a rows fragment is attached and its
                // tracking config is enabled. The entry's styling changes whether or not tracking
                // runs.
                if (state) {
                    val fragment = source.rowsFragment
                    if (fragment != null) {
                        val startTracking = fragment.viewModel().startTrackingUseCase
                        if (startTracking.trackingConfig.isEnabled()) {
                            startTracking.trackingContentRepository.startTrackingContent(contentIdRef, metadataRef)
                        }
                    }

                    // The params are set again after the margin changes so that the layout picks
                    // up the new bottom margin.
                    val lp = d.detailBinding.container.layoutParams as ViewGroup.MarginLayoutParams
                    lp.bottomMargin = (d.itemView.resources.getDimensionPixelSize(R.dimen.cm_margin_1_5x))
                    d.detailBinding.container.setLayoutParams(lp)
                    d.detailBinding.hint.visibility = 0
                    d.detailBinding.label.setTextColor(ContextCompat.getColor(d.itemView.context, R.color.cm_text_normal))
                    d.detailBinding.background.setBackgroundResource(R.drawable.cm_bg_btn_border_active)
                    return
                }

                // Losing focus mirrors gaining it: the margin returns to 0, tracking stops for the
                // same id and content type, the hint becomes GONE and the plain border returns.
                val lp = d.detailBinding.container.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = (0)
                d.detailBinding.container.setLayoutParams(lp)

                val otherFragment = source.rowsFragment
                if (otherFragment != null) {
                    val stopTracking = otherFragment.viewModel().stopTrackingUseCase
                    if (stopTracking.trackingConfig.isEnabled()) {
                        stopTracking.trackingContentRepository.stopTrackingContent(contentIdRef, metadataRef)
                    }
                }
                d.detailBinding.hint.visibility = 8
                d.detailBinding.label.setTextColor(ContextCompat.getColor(d.itemView.context, R.color.cm_text_hint))
                d.detailBinding.background.setBackgroundResource(R.drawable.cm_bg_btn_border)
            }

            else -> {
                // Default kind: target is the SubmenuAdapter, label the tab model and position the
                // holder.
                val d = target as SubmenuAdapter
                val viewHolder = label as SubmenuTabUiModel
                val targetIndex = position as SubmenuViewHolder
                if (state) {
                    // The adapter's callback runs before the focused colours are applied.
                    d.onSubmenuFocused.invoke(viewHolder)
                    val binding = targetIndex.binding
                    binding.label.setTextColor(ContextCompat.getColor(targetIndex.parent.context, R.color.cm_text_focused))
                    binding.container.setBackgroundResource(R.drawable.cm_bg_channel_btn_focused)
                } else {
                    // On losing focus, the holder chooses its style from whether the tab is
                    // selected, so a selected tab can keep a highlight without focus.
                    targetIndex.applyFocusStyle(viewHolder.isSelected)
                }
            }
        }
    }
}
