/*
 * Keeps the passcode form's title and subtitle in step with the login method. Whenever the method
 * flow emits a RECOVER_PASS value, both texts switch to the recovery wording, and run suspends for
 * as long as collection lasts.
 */
package app.login3

import app.auth.LoginType
import app.binding2.LoginFormBinding
import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputRegisterPassFragment

class RecoverPassFlowCollector(
    private val flow:StateFlow<LoginType>,
    private val fragment:InputRegisterPassFragment
) {
    suspend fun run()
    {
        flow.collect {
            // For other methods, this collector does not change the texts back.
            if (flow.value == LoginType.RECOVER_PASS) {
                val binding = fragment.binding as LoginFormBinding

                val title = fragment.getString(R.string.input_pass_recover_password_title)
                binding.emailInput.run {
                    setTitle(title)
                    setSubText(fragment.getString(R.string.input_pass_recover_password_sub_title))
                }
            }
        }
    }
}
