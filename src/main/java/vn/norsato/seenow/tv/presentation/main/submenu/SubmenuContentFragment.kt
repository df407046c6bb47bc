package vn.norsato.seenow.tv.presentation.main.submenu

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.PresenterSelector
import app.home.presenters.DefaultPresenterSelector
import app.host.ActivityHost
import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment

/** The rows of a submenu tab; up from the first row goes back to the tabs. */
class SubmenuContentFragment : MainContentBaseRowsSupportFragment() {

    var navigationListener: ActivityHost?
        get() = host
        set(value) {
            host = value
        }

    /** Moves the focus back onto the submenu's tabs. */
    var onFocusSubmenu: (() -> Any)? = null

    private val presenterSelector by lazy { DefaultPresenterSelector() }

    override fun getRowsPresenterSelector(): PresenterSelector = presenterSelector

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        verticalGridView?.setOnKeyInterceptListener { event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_UP && selectedPosition == 0) {
                onFocusSubmenu?.invoke()
                true
            } else {
                false
            }
        }
    }
}
