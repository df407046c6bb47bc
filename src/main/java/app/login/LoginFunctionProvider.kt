/*
 * Builds login-activity values on demand, chosen by kind. Kind 0 yields the intent's
 * "function_require_login" extra, or an empty string when the intent or the extra is missing. Any
 * other kind creates a new LoadingDialog with no title bar and a transparent window background.
 */
package app.login

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import snackbar.LoadingDialog
import vn.norsato.seenow.tv.presentation.login.LoginActivity

class LoginFunctionProvider(private val activity: LoginActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when(kind) {
        0 -> activity.intent?.getStringExtra("function_require_login") ?: ""
        else -> {
            val dialog: Dialog = LoadingDialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog
        }
    }
}
