package app.presenter

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.Presenter

/**
 * A subscription plan card's holder (FocusChangeListener kinds 0 and 1): the option's focus mark and
 * title, and the value's indicator, texts and content frame, which follow the focus.
 */
class ConfigRepository(view: View, val optionBinding: OptionViews, val valueBinding: ValueViews) : Presenter.ViewHolder(view) {
    class OptionViews(val viewFocus: View, val txtTitle: View)

    class ValueViews(
        val viewIndicator: View,
        val txtName: TextView,
        val txtPrice: TextView,
        val txtDescription: TextView,
        val layoutContent: View,
    )
}
