/*
 * Gathers focus handling for several unrelated screens into one View.OnFocusChangeListener,
 * picking the branch by listenerType. target and extra are untyped, and each branch casts them to
 * the pair it expects, so a listener built with the wrong objects fails only at its first focus
 * change. Branches recolour text, swap backgrounds or tints, and toggle indicators. Each call sets
 * both the focused and unfocused looks explicitly, so the view's state depends only on the latest
 * hasFocus value.
 */
package app.presenter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat as ColorCompat
import app.extensions.context
import app.login.v2.ActionClickListener
import app.request.ProgressRequest
import app.tag.TagViewHolder
import channel.ChannelTag
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.presentation.login.v2.intro.IntroLoginFragment
import vn.norsato.seenow.tv.presentation.widget.ErrorView
import vn.norsato.seenow.tv.presentation.widget.LoginButtonView
import vn.norsato.seenow.tv.presentation.widget.LoginInputView

/**
 * listenerType is fixed at construction and must match the kinds of target and extra, as listed
 * per branch below.
 */
class FocusChangeListener(
    val listenerType: Int,
    val target: Any,
    val extra: Any
) : View.OnFocusChangeListener {

    /**
     * The View argument is read only by the final branch; the other branches work solely through
     * target and extra.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (listenerType) {
            OPTION_OF_PLAN -> {
                val holder = target as ConfigRepository
                // The focus frame is shown only while the option has focus.
                holder.optionBinding.viewFocus.visibility = if (hasFocus) View.VISIBLE else View.GONE
                val option = extra as PlanHolder
                // With showTitle the title is shown on focus and made INVISIBLE otherwise, so it
                // keeps its space; without showTitle it is GONE in both states.
                val visibility = if (option.showTitle) {
                    if (hasFocus) View.VISIBLE else View.INVISIBLE
                } else {
                    View.GONE
                }
                holder.optionBinding.txtTitle.visibility = visibility
            }

            VALUE_OF_PLAN -> {
                val holder = target as ConfigRepository
                // Focused state uses three different text colours plus the focused background;
                // unfocused resets all three texts to alpha_50 and restores bg_btn.
                if (hasFocus) {
                    holder.valueBinding.viewIndicator.visibility = View.VISIBLE
                    holder.valueBinding.txtName.setTextColor(
                        ColorCompat.getColor(holder.context, R.color.alpha_90)
                    )
                    holder.valueBinding.txtPrice.setTextColor(
                        ColorCompat.getColor(holder.context, R.color.text_highlight)
                    )
                    holder.valueBinding.txtDescription.setTextColor(
                        ColorCompat.getColor(holder.context, R.color.alpha_50)
                    )
                    holder.valueBinding.layoutContent.setBackgroundResource(R.drawable.bg_btn_focused)
                    val video = (extra as OverviewItem).video
                } else {
                    holder.valueBinding.viewIndicator.visibility = View.GONE
                    val defaultColor = ColorCompat.getColor(holder.context, R.color.alpha_50)
                    holder.valueBinding.txtName.setTextColor(defaultColor)
                    holder.valueBinding.txtPrice.setTextColor(defaultColor)
                    holder.valueBinding.txtDescription.setTextColor(defaultColor)
                    holder.valueBinding.layoutContent.setBackgroundResource(R.drawable.bg_btn)
                }
            }

            EMAIL -> {
                val button = target as Button
                val fragment: Fragment = extra as IntroLoginFragment
                // requireContext throws if the fragment is not attached when focus changes.
                if (hasFocus) {
                    button.setTextColor(
                        ColorCompat.getColor(fragment.requireContext(), R.color.intro_button_focused)
                    )
                } else {
                    button.setTextColor(
                        ColorCompat.getColor(fragment.requireContext(), R.color.intro_button_normal)
                    )
                }
                button.setOnClickListener(ActionClickListener(0, button, fragment))
            }

            LIST_TYPE -> {
                val wrapper = target as TagViewHolder
                // Focus takes priority over selection. An active tag is drawn as selected only
                // while unfocused, and an active value of null counts as inactive.
                if (hasFocus) {
                    wrapper.binding.txtName.setTextColor(
                        ColorCompat.getColor(wrapper.view.context, R.color.alpha_100)
                    )
                    wrapper.binding.layoutTag.setBackgroundResource(R.drawable.bg_channel_tag_focused)
                } else if ((extra as ChannelTag).active == true) {
                    wrapper.binding.txtName.setTextColor(
                        ColorCompat.getColor(wrapper.view.context, R.color.alpha_90)
                    )
                    wrapper.binding.layoutTag.setBackgroundResource(R.drawable.bg_channel_tag_selected)
                } else {
                    wrapper.binding.txtName.setTextColor(
                        ColorCompat.getColor(wrapper.view.context, R.color.alpha_40)
                    )
                    wrapper.binding.layoutTag.setBackgroundResource(R.drawable.bg_channel_tag)
                }
            }

            SHOW -> {
                val target = target as ProgressRequest
                val errorView: View = extra as ErrorView
                // The focused tint list has one entry for state_focused. The unfocused list uses
                // an empty state set, which matches every state.
                if (hasFocus) {
                    (target.button as LoginButtonView).backgroundTintList = ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_focused)),
                        intArrayOf(errorView.context.getColor(R.color.alpha_90))
                    )
                } else {
                    (target.button as LoginButtonView).backgroundTintList = ColorStateList(
                        arrayOf(intArrayOf()),
                        intArrayOf(errorView.context.getColor(R.color.button_background))
                    )
                }
            }

            SPACE -> {
                val target = target as LoginButtonView
                // Focused text uses alpha_100 and also invokes the button's onFocused callback, if
                // set, with the button itself; unfocused text uses alpha_90. extra must be a
                // Context.
                var colorRes = R.color.alpha_100
                if (hasFocus) {
                    target.onFocused?.invoke(target)
                } else {
                    colorRes = R.color.alpha_90
                }
                target.setTextColor(ColorCompat.getColor(extra as Context, colorRes))
            }

            else -> {
                val view = target as LoginInputView
                // extra must be a Context. On gaining focus the focused view is stored in
                // focusedView, and it is left unchanged on losing focus.
                val c = extra as Context
                val color = if (hasFocus) {
                    view.focusedView = v
                    ColorCompat.getColor(c, R.color.alpha_100)
                } else {
                    ColorCompat.getColor(c, R.color.alpha_90)
                }
                (view.binding.imgIcon as AppCompatImageView).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            }
        }
    }

    // Values of [listenerType]; any other value handles a LoginInputView.
    companion object {
        /**
         * Any listenerType outside these six constants reaches the LoginInputView branch.
         */
        const val OPTION_OF_PLAN = 0
        const val VALUE_OF_PLAN = 1
        const val EMAIL = 2
        const val LIST_TYPE = 3
        const val SHOW = 4
        const val SPACE = 5
    }
}
