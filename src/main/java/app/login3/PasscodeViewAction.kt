/*
 * Performs one UI step on the passcode screens. Kind 0 shows the login screen footer and focuses
 * its first button. Any other kind dismisses the keyboard and moves to the phone step in
 * forgot-passcode mode.
 */
package app.login3

import app.binding2.LoginScreenBinding
import app.di.PlanSource as LoginStep
import app.player3.show
import app.tv.lifecycle.TaskHolder
import androidx.core.os.bundleOf
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputPassFragment

class PasscodeViewAction(
    private val view:Any,
    private val kind: Int
) : TaskHolder() {

    override fun run() {
        when (kind) {
            0 -> {
                val loginScreenBinding = view as LoginScreenBinding
                loginScreenBinding.footer.show()
                loginScreenBinding.firstButton.requestFocus()
            }

            else -> {
                val f = view as InputPassFragment
                f.dismissKeyboard()
                // The IS_FORGOT_PASSCODE_KEY flag set here makes PasscodeButtonAction take its
                // recovery branch on the phone screen, and the current phone is carried along.
                f.flowController?.navigateToStep(
                    LoginStep.INPUT_PHONE, true, bundle = bundleOf(
                        "IS_FORGOT_PASSCODE_KEY" to true,
                        "PHONE_NUMBER_KEY" to f.viewModel.phone
                    )
                )
            }
        }
    }
}
