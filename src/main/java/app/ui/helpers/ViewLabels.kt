/*
 * Styles a TextView as one of the status labels (empty, error, warning) from app resources, or
 * shows a text only when it has one.
 */
package app.ui.helpers

import android.view.View
import android.widget.TextView
import vn.norsato.seenow.tv.R

fun TextView.styleEmptyLabel() {
    // Sets no compound drawable, so one set earlier on a reused view stays.
    text = context.resources.getText(R.string.empty_label)
    compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.padding_normal)
    setBackgroundResource(R.drawable.rect_primary)
}

fun TextView.styleErrorLabel() {
    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_error_24, 0, 0, 0)
    compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.padding_normal)
    text = context.resources.getText(R.string.error_label)
    setBackgroundResource(R.drawable.rect_failed)
}

fun TextView.setTextOrHide(text: String?) {
    // Null, empty and whitespace-only text all hide the view with GONE, so it takes no layout
    // space; its old text is left as it was.
    if (text.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        this.text = text
    }
}

fun TextView.styleWarningLabel() {
    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tv_warning, 0, 0, 0)
    compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.padding_normal)
    text = context.resources.getText(R.string.no_video_info)
    setTextColor(context.getColor(R.color.color_tv_icon_default))
    setBackgroundResource(R.drawable.rect_disabled)
}
