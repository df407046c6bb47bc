package vn.norsato.seenow.tv.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.login.v2.ActionClickListener
import vn.norsato.seenow.tv.R

/**
 * The number entry of the sign-in screens: a title, a line of text, what was typed, an error line
 * and an on-screen keypad whose keys ActionClickListener handles. [maxLength] is the mode: 0 takes
 * a phone number of up to 10 digits, 1 an OTP and 2 a passcode, both of 6 digits (the passcode
 * shown masked).
 */
class LoginInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val maxLength: Int

    /** What was typed. */
    val buffer = StringBuilder()
    val pinText: StringBuilder get() = buffer

    /** While set, the keypad ignores its keys. */
    var enabledFlag = false
    var errorShown = false

    private val titleView = AppCompatTextView(context)
    private val subTextView = AppCompatTextView(context)
    private val valueView = AppCompatTextView(context)
    private val errorView = AppCompatTextView(context)
    private val keypad = GridLayout(context)
    private var errorMessage: String? = null
    private var onResult: (() -> Unit)? = null

    /** The key that had the focus last (FocusChangeListener's default kind records it). */
    var focusedView: View? = null

    /** The views a key's focus tints: the backspace icon. */
    val binding by lazy { Views(keypad.getChildAt(keypad.childCount - 1)) }

    class Views(val imgIcon: View)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.LoginInputView)
        maxLength = a.getInt(R.styleable.LoginInputView_loginInputMode, 0)
        titleView.text = a.getString(R.styleable.LoginInputView_loginTitle)
        subTextView.text = a.getString(R.styleable.LoginInputView_loginSubText)
        a.recycle()
        titleView.setTextAppearance(R.style.LoginInputTitle)
        subTextView.setTextAppearance(R.style.LoginInputText)
        valueView.setTextAppearance(R.style.LoginInputValue)
        errorView.setTextAppearance(R.style.LoginInputError)
        errorView.visibility = View.GONE
        listOf(titleView, subTextView, valueView, errorView).forEach { addView(it) }
        keypad.columnCount = 3
        for (label in listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0")) {
            val key = LoginButtonView(context)
            key.text = label
            key.setBackgroundResource(R.drawable.bg_login_button)
            key.minWidth = resources.getDimensionPixelSize(R.dimen.login_key_size)
            key.minHeight = key.minWidth
            key.gravity = Gravity.CENTER
            key.setOnClickListener(ActionClickListener(2, this, key))
            keypad.addView(key)
        }
        val backspace = AppCompatImageView(context)
        backspace.setImageResource(R.drawable.ic_login_backspace)
        backspace.isFocusable = true
        backspace.setBackgroundResource(R.drawable.bg_login_button)
        backspace.setOnClickListener(ActionClickListener(2, this, backspace))
        keypad.addView(backspace)
        addView(keypad)
        refresh()
    }

    fun setTitle(text: String) {
        titleView.text = text
    }

    fun setSubText(text: String) {
        subTextView.text = text
    }

    /** [callback] runs when the 6 digits of a PIN have been typed. */
    fun setOnResultCallback(callback: () -> Unit) {
        onResult = callback
    }

    /** A digit from the remote; a negative value deletes the last one. */
    fun onDigitInput(value: Int) {
        if (enabledFlag) return
        if (value < 0) {
            buffer.setLength((buffer.length - 1).coerceAtLeast(0))
        } else if (buffer.length < (if (maxLength == 0) 10 else 6)) {
            buffer.append(value)
        } else return
        refresh()
    }

    /** Shows what was typed; a complete PIN is handed to the result callback. */
    fun refresh() {
        valueView.text = when (maxLength) {
            0 -> buffer.ifEmpty { context.getString(R.string.login_phone_hint) }
            else -> (0 until 6).joinToString(" ") { i ->
                when {
                    i >= buffer.length -> "_"
                    maxLength == 2 -> "•"
                    else -> buffer[i].toString()
                }
            }
        }
        if (maxLength != 0 && buffer.length == 6) onResult?.invoke()
    }

    fun updatePinViews() = refresh()

    fun getResultNumber(): String = buffer.toString()

    fun focusInput() {
        keypad.getChildAt(0).requestFocus()
    }

    fun requestFocusOnPin() = focusInput()

    fun setErrorMessage(message: String) {
        errorMessage = message
    }

    /** Shows the message set by setErrorMessage, if any. */
    fun validate() {
        errorMessage?.let { showError(it) }
    }

    fun setError(message: String) = showError(message)

    fun showError(message: String) {
        errorMessage = message
        errorView.text = message
        showErrorView()
    }

    fun showErrorView() {
        errorView.visibility = View.VISIBLE
        errorShown = true
    }

    fun hideError() {
        errorView.visibility = View.GONE
        errorShown = false
    }

    fun resetState() = hideError()

    fun clear() {
        buffer.setLength(0)
        refresh()
    }

    fun clearInput() = clear()

    fun reset() {
        hideError()
        clear()
    }
}
