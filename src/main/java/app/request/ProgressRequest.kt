package app.request

import android.view.View

/** A request in progress whose [button] (a LoginButtonView) is tinted by the focus (FocusChangeListener kind 4). */
class ProgressRequest(val button: View)
