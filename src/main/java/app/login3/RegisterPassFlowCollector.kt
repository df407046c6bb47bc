/*
 * Renders passcode states on the register-passcode form. Loading shows a dialog, an error clears
 * the input and shows a message, and Navigate either exits the activity or finishes the flow with
 * a result. After each emission, the passcode state returns to Idle.
 */
package app.login3

import app.auth.LoginType
import app.binding2.LoginFormBinding
import app.login2.LoginUiState
import app.navigation.Done
import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputRegisterPassFragment

class RegisterPassFlowCollector(
    private val flow:StateFlow<LoginUiState>,
    private val fragment:InputRegisterPassFragment
) {
    suspend fun run()
    {
        flow.collect {

            when (val state = flow.value) {
                is LoginUiState.ShowLoading -> {
                    fragment.flowController?.showLoadingDialog()
                }

                is LoginUiState.EdtError -> {
                    fragment.flowController?.dismissLoadingDialog()
                    val binding = fragment.binding as LoginFormBinding
                    binding.emailInput.run {
                        clear()
                        var message = state.errorMessage
                        // A null errorMessage falls back to the default passcode error text.
                        if (message == null)
                            message = fragment.getString(R.string.passcode_error_message_default)
                        showError(message)
                        refresh()
                    }
                }

                is LoginUiState.Navigate -> {
                    // A LOGIN method exits the whole activity with Done. Every other method
                    // returns a result through the flow controller instead.
                    when (fragment.viewModel.methodFlow.value) {
                        LoginType.LOGIN -> {
                            fragment.flowController?.run {
                                    dismissLoadingDialog()
                                    activity.exit(Done)
                            }
                        }

                        else -> {
                            fragment.flowController?.finishWithResult()
                        }
                    }
                }

                else -> Unit
            }
         // Resetting to Idle lets a repeated identical state, such as the same error twice, count
         // as a new value. A StateFlow skips values equal to its current one.
         fragment.passViewModel.passcodeFlow.value = LoginUiState.Idle
        }
    }
}
