/*
 * Turns a finished activity's result into messages and navigation-drawer updates on the main
 * activity, choosing one of two behaviours by kind. Kind 0 shows the "message_subscription" extra
 * as a success or error message depending on the result code, and on success may send the drawer
 * back home. Any other kind shows the login message when "check_state_login" is true and then
 * refreshes the drawer unless a "function_require_login" value came back. Every extra is read from
 * the result's intent, which may be null.
 */
package app.main

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import vn.norsato.seenow.tv.presentation.main.MainActivity

class MainActivityResultHandler(
    private val activity: MainActivity,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val data = result.data

                // Read before the result code is checked, and null whenever the result carries no
                // intent.
                val functionRequireLogin = data?.getStringExtra("function_require_login")

                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        if (data != null) {
                            val message = data.getStringExtra("message_subscription")
                            if (message != null) {
                                activity.showSuccessMessage(message)
                            }
                        }

                        // Only reached on RESULT_OK; a null value never equals the literal, so a
                        // missing extra leaves the drawer where it is.
                        if (functionRequireLogin == "value_subscription_back_to_home") {
                            activity.binding.navigationDrawer.backToHome()
                        }
                    }

                    // Any other result code, such as a custom one, does nothing in this branch.
                    Activity.RESULT_CANCELED -> {
                        if (data != null) {
                            val message = data.getStringExtra("message_subscription")
                            if (message != null) {
                                activity.showErrorMessage(message)
                            }
                        }
                    }
                }
            }
            else -> {
                val data = result.data

                val functionRequireLogin = if (data != null) {
                    data.getStringExtra("function_require_login")
                } else null

                if (result.resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        val checkLoginState =  data.getBooleanExtra("check_state_login", false)
                        var stateLoginMessage = data.getStringExtra("message_state_login")
                        // A missing message becomes the empty string so that showSuccessMessage
                        // always gets a non-null text.
                        if (stateLoginMessage == null) {
                            stateLoginMessage = ""
                        }
                        if (checkLoginState) {
                            activity.showSuccessMessage(stateLoginMessage)
                        }
                    }
                }

                // The refresh does not depend on the result code, so a cancelled result with no
                // intent also refreshes the drawer.
                if (functionRequireLogin == null || functionRequireLogin.isEmpty()) {
                    activity.binding.navigationDrawer.refresh()
                }
            }
        }
    }
}
