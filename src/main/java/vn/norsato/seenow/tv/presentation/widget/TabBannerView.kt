package vn.norsato.seenow.tv.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The page indicators of a spotlight banner: one bar per page, [count] in all, laid out in a row
 * by the spotlight holder; [select] marks the bar of the page shown.
 */
class TabBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var count: Int = 0

    val indicators: MutableList<View> = mutableListOf()

    init {
        orientation = HORIZONTAL
    }

    fun select(position: Int, selectedBackground: Int, background: Int) {
        indicators.forEachIndexed { index, indicator ->
            indicator.setBackgroundResource(if (index == position % count.coerceAtLeast(1)) selectedBackground else background)
        }
    }
}
