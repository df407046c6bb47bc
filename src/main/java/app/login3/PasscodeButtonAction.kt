/*
 * Handles a click on a login-flow button. Kind 0 submits a new or recovered passcode from the
 * register-passcode form, and any other kind submits the phone number from the phone screen. run
 * disables the pressed button and starts the work, and reset re-enables that same button. Results
 * are written into view-model state flows (passcodeFlow, uiState) that the screens collect, not
 * returned.
 */
package app.login3

import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsEvent
import app.auth.LoginType
import app.binding2.LoginFormBinding
import app.binding2.LoginWebBinding
import app.error.messageOf
import app.login2.LoginUiState
import login.phone.checkPasscodeJob as checkPasscode
import login.phone.requestOtpJob as requestOtp
import app.tv.lifecycle.TaskHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.presentation.login.BaseLoginFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputRegisterPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment

/**
 * kind decides which binding and fragment types run and reset cast to, so a mismatched view or
 * fragment fails with ClassCastException.
 */
class PasscodeButtonAction(
    private val view:ViewBinding,
    private val fragment:BaseLoginFragment<*>,
    private val kind: Int
) : TaskHolder() {

    override fun run() {
        when (kind) {
            0 -> {
                var binding = view as LoginFormBinding
                binding.loginButton.isEnabled = false
                binding.emailInput.hideError()
                val fmt = fragment as InputRegisterPassFragment
                val type = fmt.viewModel.methodFlow.value
                // A LOGIN method is switched to REGISTER before sign-up, and any other method is
                // kept as it is.
                if (type == LoginType.LOGIN)
                    fmt.viewModel.setType(LoginType.REGISTER)

                val viewModel = fmt.passViewModel
                val message = fmt.getString(R.string.register_passcode_error_message)
                // An empty passcode fails locally with the register error message and makes no
                // request.
                if (viewModel.passcode.isEmpty()) {
                    viewModel.passcodeFlow.let {
                        it.value = LoginUiState.EdtError(message)
                    }
                }
                else viewModel.viewModelScope.launch {
                    val result = viewModel.sessionStore.signUp(viewModel.passcode)
                    when {
                        result.isSuccess -> {
                            val signUp = result.getOrNull()
                            // signUp can succeed as a call yet report success as false or null.
                            // Both cases show the same register error message as an empty
                            // passcode.
                            when (signUp?.success) {
                                true -> {
                                    // Validation runs in its own coroutine, so Navigate is posted
                                    // and sign_up is logged without waiting for it.
                                    viewModel.viewModelScope.launch {
                                        viewModel.codeValidator.validate()
                                    }
                                    viewModel.passcodeFlow.value = LoginUiState.Navigate
                                    val analyticsEvent = AnalyticsEvent(
                                        "sign_up",
                                        maps = emptyMap()
                                    )
                                    viewModel.resources.logEvent(analyticsEvent)
                                }

                                else ->  viewModel.passcodeFlow.value =
                                    LoginUiState.EdtError(message)
                            }
                        }
                    }

                    // This is set only when signUp failed, and the error's own message replaces
                    // the generic one.
                    result.exceptionOrNull()?.let {
                        viewModel.passcodeFlow.value =
                            LoginUiState.EdtError(it.messageOf())
                    }
                }
            }

            else -> {
                var binding = view as LoginWebBinding
                binding.fourthButton.isEnabled = false
                val fmt = fragment as InputPhoneFragment
                // PasscodeViewAction sets this flag when the user leaves the passcode screen. If
                // the arguments are missing, it counts as false.
                if (fmt.arguments?.getBoolean(
                        "IS_FORGOT_PASSCODE_KEY",
                        false
                    ) == true
                ) {
                    fmt.viewModel.setType(LoginType.RECOVER_PASS)
                    val viewModel = fmt.phoneViewModel
                    val phone = fmt.viewModel.phone
                    val recaptchaResult = viewModel.pendingPhoneFlow.value

                    // An empty phone ends the recovery click without posting any state.
                    if (phone.isEmpty())
                        return

                    viewModel.uiState.value = LoginUiState.LoadingState

                    // The job gets the view model, the phone and the pending recaptcha value read
                    // above, and run returns at once.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        checkPasscode(viewModel, phone, recaptchaResult)
                    }

                } else {
                    fmt.viewModel.setType(LoginType.LOGIN)
                    val viewModel = fmt.phoneViewModel
                    val phone = fmt.viewModel.phone
                    val recaptchaResult = viewModel.pendingPhoneFlow.value

                    if (phone.isEmpty()) {
                        viewModel.uiState.value = LoginUiState.MessageError("")
                        return
                    }
                    viewModel.uiState.value = LoginUiState.LoadingState
                    // LoadingState is posted first, so a bad prefix replaces it with InvalidPhone.
                    // For example, 912345678 stops here, while 0912345678 goes on to request an
                    // OTP.
                    if (!phone.startsWith("0")) {
                        viewModel.uiState.value = LoginUiState.InvalidPhone
                        return
                    }
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        requestOtp(viewModel, phone, recaptchaResult)
                    }
                }
            }
        }
    }

    /**
     * Re-enables the button that run disabled, picked by the same kind.
     */
    override fun reset() {
        when (kind) {
            0 -> {
                var binding = view as LoginFormBinding
                binding.loginButton.isEnabled = true
            }
            else ->  {
                var binding = view as LoginWebBinding
                binding.fourthButton.isEnabled = true
            }
        }
    }
}
