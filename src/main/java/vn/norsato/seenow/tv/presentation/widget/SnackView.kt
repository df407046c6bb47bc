package vn.norsato.seenow.tv.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import vn.norsato.seenow.tv.R

/**
 * The message bar of the main screen: a success or error message that slides in and hides itself
 * (see snackbar.autoHideSnack).
 */
class SnackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val messageView = TextView(context).apply {
        setTextColor(context.getColor(R.color.cm_text_normal))
        textSize = 14f
        gravity = Gravity.CENTER_VERTICAL
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding * 2, padding, padding * 2, padding)
        addView(messageView)
        visibility = View.GONE
    }

    /** Sets the message and its look (success or error); the caller shows it. */
    fun setMessage(message: String, isSuccess: Boolean) {
        messageView.text = message
        setBackgroundResource(if (isSuccess) R.drawable.bg_snack_success else R.drawable.bg_snack_error)
    }

    val message: CharSequence
        get() = messageView.text

    companion object {
        @JvmStatic
        fun showAnimation(view: SnackView): Animation = AlphaAnimation(0f, 1f).apply { duration = 200L }

        @JvmStatic
        fun hideRunnable(view: SnackView): Runnable = Runnable {
            view.startAnimation(AlphaAnimation(1f, 0f).apply { duration = 200L })
            view.visibility = View.GONE
        }
    }
}
