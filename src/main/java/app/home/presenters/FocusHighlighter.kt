/*
 * Applies focus feedback to many kinds of view through one listener, choosing a branch by kind and
 * casting target to the type that branch expects. Most branches switch a viewFocus overlay between
 * VISIBLE (0) and GONE (8) and swap text colours and backgrounds between a focused and an
 * unfocused pair. Other branches record or pass on focus, animate a spotlight button, restyle a
 * web page or hide the keyboard. Kinds 0 and 3 act only when focus is gained. The fallback acts
 * only when none of its fields has focus.
 */
package app.home.presenters

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.binding2.CardButtonCopyBinding
import home.spotlight.SpotlightViewHolder
import app.listitem.ListItemState
import app.presenter.ContentViewHolder
import app.presenter.OverviewViewHolder
import com.google.android.material.datepicker.DateSelector
import vn.norsato.seenow.tv.R

/**
 * The type of target is fixed by kind; a mismatch throws ClassCastException at the first focus
 * change.
 */
class FocusHighlighter(
    private val target: Any,
    private val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val view = v
        val state = hasFocus
        when (kind) {
            0 -> {
                // Stores the button in ActionButtonsPresenter so the row's focus listener can
                // return focus to it. Losing focus is ignored, so the last button stays
                // remembered.
                if (hasFocus) {
                    (target as ActionButtonsPresenter).focusedButton = view as Button
                }
            }

            1 -> {
                val vh = target as OverviewViewHolder
                val focusView = vh.cardBinding.viewFocus
                val targetState = state
                val focusView2 = focusView
                focusView2.visibility = if (targetState) 0 else 8
                // When focused, title and subtitle both take the normal colour and the action
                // button the active border. When not focused, the title drops to cm_text_80 and
                // the subtitle to the secondary colour.
                if (state) {
                    vh.cardBinding.titleView.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.cm_text_normal))
                    vh.cardBinding.subtitleView.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.cm_text_normal))
                    vh.cardBinding.actionButton.setBackgroundResource(R.drawable.cm_bg_btn_border_active)
                    return
                }
                vh.cardBinding.titleView.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.cm_text_80))
                vh.cardBinding.subtitleView.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.cm_text_secondary))
                vh.cardBinding.actionButton.setBackgroundResource(R.drawable.cm_bg_btn_border)
            }

            2 -> {
                val vh = target as ContentViewHolder
                val focusView = vh.cardBinding.viewFocus
                val targetState = state
                val focusView2 = focusView
                // Only the overlay changes here; text and backgrounds stay as they were bound.
                focusView2.visibility = if (targetState) 0 else 8
            }

            3 -> {
                // Focus that arrives on this view is passed to the action button; losing focus
                // does nothing.
                if (hasFocus) {
                    val holder = target as OverviewViewHolder
                    holder.actionBinding.actionButton.requestFocus()
                }
            }

            4 -> {
                val vh = target as ContentViewHolder
                // Same focused and unfocused pair as kinds 6 and 9: a bordered background with the
                // focused text colour, or the native background with the normal text colour.
                if (state) {
                    vh.titleBinding.actionButton.setBackgroundResource(R.drawable.cm_bg_btn_border_view)
                    vh.titleBinding.actionButton.setTextColor(vh.itemView.context.getColor(R.color.cm_text_focused))
                    return
                }
                vh.titleBinding.actionButton.setBackgroundResource(R.drawable.cm_bg_btn_native)
                vh.titleBinding.actionButton.setTextColor(vh.itemView.context.getColor(R.color.cm_text_normal))
            }

            5 -> {
                val vh = target as ContentViewHolder
                // Row style: on focus the title takes the focused colour and the subtitle
                // cm_text_80; on losing focus they return to normal and secondary. A filled
                // background is used instead of a border.
                if (state) {
                    vh.rowBinding.titleView.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.cm_text_focused))
                    vh.rowBinding.subtitleView.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.cm_text_80))
                    vh.rowBinding.background.setBackgroundResource(R.drawable.cm_bg_btn_active)
                    return
                }
                vh.rowBinding.titleView.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.cm_text_normal))
                vh.rowBinding.subtitleView.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.cm_text_secondary))
                vh.rowBinding.background.setBackgroundResource(R.drawable.cm_bg_btn)
            }

            6 -> {
                val vh = target as ContentViewHolder
                // binding is cast to CardButtonCopyBinding at every access, so this kind only
                // works with holders bound with that binding.
                if (state) {
                    (vh.binding as CardButtonCopyBinding).actionButton.setBackgroundResource(R.drawable.cm_bg_btn_border_view)
                    (vh.binding as CardButtonCopyBinding).actionButton.setTextColor(vh.itemView.context.getColor(R.color.cm_text_focused))
                    return
                }
                (vh.binding as CardButtonCopyBinding).actionButton.setBackgroundResource(R.drawable.cm_bg_btn_native)
                (vh.binding as CardButtonCopyBinding).actionButton.setTextColor(vh.itemView.context.getColor(R.color.cm_text_normal))
            }

            7 -> {
                val vh = target as ContentViewHolder
                val focusView = vh.profileBinding.viewFocus
                val targetState = state
                val focusView2 = focusView
                focusView2.visibility = if (targetState) 0 else 8
                // Profile card: the title switches between normal and secondary, and the
                // background between the active and plain border.
                if (state) {
                    vh.profileBinding.titleView.setTextColor(vh.itemView.context.getColor(R.color.cm_text_normal))
                    vh.profileBinding.background.setBackgroundResource(R.drawable.cm_bg_btn_border_active)
                    return
                }
                vh.profileBinding.titleView.setTextColor(vh.itemView.context.getColor(R.color.cm_text_secondary))
                vh.profileBinding.background.setBackgroundResource(R.drawable.cm_bg_btn_border)
            }

            8 -> {
                val vh = target as OverviewViewHolder
                val focusView = vh.wideBinding.viewFocus
                val targetState = state
                val focusView2 = focusView
                // The same colour is fetched once and shared by title and subtitle, in both
                // states.
                focusView2.visibility = if (targetState) 0 else 8
                if (state) {
                    val t1 = ContextCompat.getColor(vh.itemView.context, R.color.cm_text_normal)
                    vh.wideBinding.subtitleView.setTextColor(t1)
                    vh.wideBinding.titleView.setTextColor(t1)
                } else {
                    val t2 = ContextCompat.getColor(vh.itemView.context, R.color.cm_text_secondary)
                    vh.wideBinding.subtitleView.setTextColor(t2)
                    vh.wideBinding.titleView.setTextColor(t2)
                }
            }

            9 -> {
                val vh = target as ContentViewHolder
                if (state) {
                    vh.loadingBinding.actionButton.setBackgroundResource(R.drawable.cm_bg_btn_border_view)
                    vh.loadingBinding.actionButton.setTextColor(vh.itemView.context.getColor(R.color.cm_text_focused))
                    // The start drawable is swapped as well, so the chevron icon changes with
                    // focus. Because it is set as a relative drawable, it stays at the start edge
                    // in both layout directions.
                    vh.loadingBinding.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(vh.itemView.context, R.drawable.cm_ic_chevron), null, null, null)
                    return
                }
                vh.loadingBinding.actionButton.setBackgroundResource(R.drawable.cm_bg_btn_native)
                vh.loadingBinding.actionButton.setTextColor(vh.itemView.context.getColor(R.color.cm_text_normal))
                vh.loadingBinding.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(vh.itemView.context, R.drawable.cm_ic_chevron_minimal), null, null, null)
            }

            10 -> {
                val vh = target as OverviewViewHolder
                val focusView = vh.compactBinding.viewFocus
                val targetState = state
                val focusView2 = focusView
                // The overlay toggles, and only the title colour changes: normal on focus,
                // cm_text_80 otherwise.
                focusView2.visibility = if (targetState) 0 else 8
                if (state) {
                    vh.compactBinding.titleView.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.cm_text_normal))
                    return
                }
                vh.compactBinding.titleView.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.cm_text_80))
            }

            11 -> {
                val vh = target as OverviewViewHolder
                val focusView = vh.posterBinding.viewFocus
                val targetState = state
                val focusView2 = focusView
                // Poster cards change only the overlay.
                focusView2.visibility = if (targetState) 0 else 8
            }

            12 -> {
                val vh = target as ContentViewHolder
                val focusView = vh.contentBinding.viewFocus
                val targetState = state
                val focusView2 = focusView
                // Besides the overlay, the background switches between the active and the plain
                // border.
                focusView2.visibility = if (targetState) 0 else 8
                if (state) {
                    vh.contentBinding.background.setBackgroundResource(R.drawable.cm_bg_btn_border_active)
                    return
                }
                vh.contentBinding.background.setBackgroundResource(R.drawable.cm_bg_btn_border)
            }

            13 -> {
                val vh = target as OverviewViewHolder
                // On focus, the focus view, subtitle, poster image and title become VISIBLE; on
                // losing focus they become GONE, so these parts show only while the banner is
                // focused.
                if (state) {
                    vh.bannerBinding.focusView.visibility = 0
                    vh.bannerBinding.subtitleView.visibility = 0
                    vh.bannerBinding.posterImage.visibility = 0
                    vh.bannerBinding.titleView.visibility = 0
                    vh.bannerBinding.background.setBackgroundResource(R.drawable.cm_bg_btn_border_active)
                    return
                }
                vh.bannerBinding.focusView.visibility = 8
                vh.bannerBinding.subtitleView.visibility = 8
                vh.bannerBinding.posterImage.visibility = 8
                vh.bannerBinding.titleView.visibility = 8
                vh.bannerBinding.background.setBackgroundResource(R.drawable.cm_bg_btn_border)
            }

            14 -> {
                val vh = target as SpotlightViewHolder
                // The button is activated exactly while it has focus, whatever the branches below
                // do.
                vh.binding.actionButton.setActivated(hasFocus)
                val binding = vh.binding
                // Gaining focus while the holder is selected schedules auto-advance for the page
                // at the pager's current index. The button then grows from 0.9 to 1.0 scale over
                // 100 ms.
                if (hasFocus && vh.selected) {
                    val currentIndex = binding.pager.getCurrentItem()
                    val page = vh.presenter.layout.items.get(currentIndex)
                    vh.scheduleAutoAdvance(page)
                    val view2 = binding.actionButton
                    val buttonView = view2
                    // The button height is read when focus changes and handed to
                    // PivotAnimationListener, with mode 1 here and 0 on the shrink path. The
                    // height is 0 until the button has been laid out.
                    val buttonWidth = (view2.height).toFloat()
                    val scaleXAnimator = ObjectAnimator.ofFloat(buttonView, "scaleX", *floatArrayOf(0.9f, 1.0f))
                    val scaleYAnimator = ObjectAnimator.ofFloat(buttonView, "scaleY", *floatArrayOf(0.9f, 1.0f))
                    val animator = AnimatorSet()
                    val animatorset = animator
                    val pivotWidth = buttonWidth
                    val targetButton = buttonView
                    val animatorResult = animatorset
                    animatorset.setDuration(100L)
                    val scaleXRef = scaleXAnimator
                    val scaleYRef = scaleYAnimator
                    animatorResult.play(scaleXRef).with(scaleYRef)
                    animatorResult.addListener(PivotAnimationListener(1, pivotWidth, targetButton))
                    animatorResult.start()
                    return
                }
                // Only a real loss of focus stops auto-advance, cancels callbacks, hides the
                // preview and resets the description. A gain while not selected skips this but
                // still runs the shrink animation below.
                if (!hasFocus) {
                    vh.autoAdvancing = false
                    vh.cancelCallbacks()
                    vh.hidePreview()
                    with(vh) { resetDescription() }
                }
                val view3 = binding.actionButton
                val buttonView = view3
                val buttonWidth = (view3.height).toFloat()
                // Shrinks from 1.0 to 0.9, the reverse of the gain animation, also over 100 ms.
                val scaleXAnimator = ObjectAnimator.ofFloat(buttonView, "scaleX", *floatArrayOf(1.0f, 0.9f))
                val scaleYAnimator = ObjectAnimator.ofFloat(buttonView, "scaleY", *floatArrayOf(1.0f, 0.9f))
                val animator = AnimatorSet()
                val animatorset = animator
                val pivotWidth = buttonWidth
                val targetButton = buttonView
                val animatorResult = animatorset
                animatorset.setDuration(100L)
                val scaleXRef = scaleXAnimator
                val scaleYRef = scaleYAnimator
                animatorResult.play(scaleXRef).with(scaleYRef)
                animatorResult.addListener(PivotAnimationListener(0, pivotWidth, targetButton))
                animatorResult.start()
            }

            15 -> {
                val vh = target as ListItemState
                if (hasFocus) {
                    // The separator shows only while the item is focused.
                    vh.binding.separator.visibility = 0
                } else {
                    vh.binding.separator.visibility = 8
                }
                // With showTitle set, the title is VISIBLE on focus and INVISIBLE (4) otherwise,
                // so it keeps its space. Without showTitle it is GONE regardless of focus.
                if (vh.showTitle) {
                    if (hasFocus) {
                        vh.binding.txtTitle.visibility = 0
                        return
                    }
                    vh.binding.txtTitle.visibility = 4
                    return
                }
                vh.binding.txtTitle.visibility = 8
            }

            16 -> {
                val webView = target as WebView
                if (state) {
                    // Runs a script in the loaded page that sets the body background, one colour
                    // on focus and another on losing it. This works only when JavaScript is
                    // enabled on the WebView.
                    webView.loadUrl("javascript:(function() { document.body.style.backgroundColor = '#26262C'; })()")
                    return
                }
                webView.loadUrl("javascript:(function() { document.body.style.backgroundColor = '#050506'; })()")
            }

            else -> {
                // Fallback for kinds above 16: target is an array of text fields. The keyboard is
                // hidden on any focus change after which none of them has focus.
                val editTexts = target as Array<EditText>
                if (editTexts.none { it.hasFocus() }) hideKeyboard(view)
            }
        }
    }
}

/**
 * Hides the soft keyboard of [view]'s window (material's DateSelector does it when none of its text
 * fields keeps the focus).
 */
private fun hideKeyboard(view: View) {
    // If the InputMethodManager service is null, nothing happens.
    view.context.getSystemService(android.view.inputmethod.InputMethodManager::class.java)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}
