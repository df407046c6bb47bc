/*
 * Builds the bottom row of the home screen with a sign-in button and a refresh button, and
 * connects their focus and key handling to shared listener classes. The view holder creation
 * inflates the layout and keeps both buttons in fields. It attaches FocusHighlighter kind 0 to the
 * buttons to record the last focused one, one KeyNavigationListener per button, and
 * FocusChangeListener kind 0 on the row, which hands focus on to a button. Those listeners read
 * signIn, refresh, focusedButton, flag and callback back from this presenter.
 */
package app.home.presenters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.leanback.widget.Presenter
import app.main.ActivityRef

import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment

class ActionButtonsPresenter(
    val activityRef: ActivityRef?,
    val clickBottomRow: MainContentBaseRowsSupportFragment,
    var isSignedIn: Boolean?,
    val flag: Boolean,
    val callback: () -> Unit
) : Presenter() {
    /**
     * Last button that gained focus. FocusHighlighter kind 0 sets it, and the row's focus listener
     * clears it when sign-in is hidden.
     */
    var focusedButton: Button? = null
    lateinit var signIn: Button
    lateinit var refresh: Button

    /**
     * Each call replaces signIn and refresh, so the fields and the listeners refer to the most
     * recently created row.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val rowView = LayoutInflater.from(parent.context).inflate(R.layout.cm_layout_bottom_row_info, parent, false)
        signIn = rowView.findViewById(R.id.cm_sign_in_btn)
        refresh = rowView.findViewById(R.id.cm_refresh_btn)

        val versionLabel = rowView.findViewById<TextView>(R.id.cm_app_version_txt)

        val isSignedIn = isSignedIn
        // A null flag counts as signed out, and the field is rewritten as true or false. Sign-in
        // is VISIBLE (0) only when signed in and GONE (8) otherwise.
        if (isSignedIn == true) {
            this.isSignedIn = true
            signIn.visibility = 0
            focusedButton = signIn
        } else {
            this.isSignedIn = false
            signIn.visibility = 8
        }

        val focusListener = FocusHighlighter(
            target = this,
            kind = 0
        )
        signIn.setOnFocusChangeListener(focusListener)
        refresh.setOnFocusChangeListener(focusListener)

        val signKeyListener = KeyNavigationListener(
            presenter = this,
            versionText = versionLabel as TextView,
            label = parent,
            position = 0
        )
        signIn.setOnKeyListener(signKeyListener)

        val refreshKeyListener = KeyNavigationListener(
            presenter = this,
            versionText = versionLabel,
            label = parent,
            position = 1
        )
        refresh.setOnKeyListener(refreshKeyListener)

        val rowFocusListener = FocusChangeListener(
            target = versionLabel,
            kind = 0,
            position = this as Any,
            label = parent as Any
        )
        rowView.onFocusChangeListener = rowFocusListener

        return ViewHolder(rowView)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }
}
