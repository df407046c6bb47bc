package vn.norsato.seenow.tv.presentation.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.model.serializers.ActionItem
import vn.norsato.seenow.tv.R

/**
 * Shows an error in place of a screen's content: the error's title and its message, and, where a
 * screen sets a handler for it (a row's action card), a retry button.
 */
class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val messageView = TextView(context)

    /** Hidden until a handler is set. */
    val actionButton = Button(context).apply {
        setText(R.string.error_retry)
        isAllCaps = false
        visibility = View.GONE
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        titleView.gravity = Gravity.CENTER
        titleView.setTypeface(titleView.typeface, Typeface.BOLD)
        titleView.setTextColor(context.getColor(R.color.error_title))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.error_title_size))
        messageView.gravity = Gravity.CENTER
        messageView.setTextColor(context.getColor(R.color.error_message))
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.error_message_size))
        addView(titleView)
        addView(messageView)
        addView(actionButton)
    }

    fun setOnActionButtonClicked(listener: View.OnClickListener?) {
        actionButton.setOnClickListener(listener)
        actionButton.visibility = if (listener == null) View.GONE else View.VISIBLE
    }

    fun setActionButtonKeyListener(listener: View.OnKeyListener?) {
        actionButton.setOnKeyListener(listener)
    }

    /** The error (or offer) shown, as [bind] got it. */
    var item: ActionItem? = null
        private set

    /** Shows the error, if any. */
    fun bind(item: ActionItem?) {
        if (item != null) showError(item)
    }

    /** The message given with the error wins over the error's own default message. */
    fun showError(item: ActionItem) {
        this.item = item
        actionButton.setText(item.action)
        titleView.setText(item.title)
        messageView.text = item.message ?: context.getString(item.description)
    }
}
