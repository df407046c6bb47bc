/*
 * Turns flow emissions into changes on the OTP fragment's views. It ignores the emitted value and
 * rereads the current value of the StateFlow it was built with, so it must collect that same flow,
 * as observeCountdown and observeState do. In the state branch, it shows or dismisses the loading
 * dialog through the fragment's flow controller and updates the password input and buttons. After
 * each such emission it writes IdleState to the view model's uiState.
 */
package otp.handlers

import app.binding2.LoginOptionsBinding
import app.di.PlanSource
import app.login2.IdleState
import app.login2.LoadingState
import app.login2.MessageError
import app.login2.OtpLimitState
import app.login2.LoginUiState as UiState
import app.login2.VerifiedState
import app.player3.hide
import app.player3.show
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.coroutine.orDefault as or
import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment

// Mode 0 renders the resend countdown, any other mode renders the OTP UI state.
class OtpUiUpdater(
    private val stateFlow: StateFlow<*>,
    private val fragment: InputOTPFragment,
    private val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The flow must hold a Number here, or the cast fails.
                val secondsLeft = (stateFlow.value as Number).toLong()

                with((fragment.binding as LoginOptionsBinding).thirdButton) {
                    // At zero, both buttons are enabled and focus moves to the resend button. Any
                    // other count disables both and formats the count into the label. For example,
                    // 42 is passed as the string "42".
                    if (secondsLeft == 0L) {
                        setText(fragment.getString(2131952593))

                        isEnabled = true
                        (fragment.binding as LoginOptionsBinding).secondButton.isEnabled = true
                        requestFocus()
                    } else {
                        setText(
                            fragment.getString(
                                2131952595,
                                secondsLeft.toString()
                            )
                        )
                        isEnabled = false
                        (fragment.binding as LoginOptionsBinding).secondButton.isEnabled = false
                    }
                }
            }

            else -> {
                // Non-zero modes expect a LoginUiState flow.
                val state = stateFlow.value as UiState
                val flowController = fragment.flowController

                when (state) {
                    is LoadingState -> {
                        flowController?.showLoadingDialog()
                    }

                    is VerifiedState -> {
                        (fragment.binding as LoginOptionsBinding).passwordInput.apply {
                            errorShown = false
                            reset()
                            // If flowController is null, the safe call skips navigation, but the
                            // input is still reset.
                            flowController?.navigateToStep(
                                PlanSource.REGISTER_PASS,
                                false,
                                null
                            )
                        }
                    }

                    is MessageError -> {
                        flowController?.dismissLoadingDialog()
                        (fragment.binding as LoginOptionsBinding).passwordInput.apply {
                            errorShown = false
                            showError(
                                state.msg.or(fragment.getString(2131952482))
                            )
                            showErrorView()
                        }
                    }

                    is OtpLimitState -> {
                        flowController?.dismissLoadingDialog()
                        (fragment.binding as LoginOptionsBinding).apply {
                            passwordInput.apply {
                                errorShown = false
                                showError(
                                    fragment.getString(2131952483)
                                )
                            }
                            // Cancelling and clearing the resend timer stops further onTick and
                            // onFinish calls, so resendTime stops changing while the buttons are
                            // swapped.
                            fragment.viewModel.let {
                                it.resendTimer?.cancel()
                                it.resendTimer = null
                            }
                            thirdButton.hide()
                            secondButton.hide()
                            firstButton.show()
                            firstButton.requestFocus()
                        }
                    }

                    else -> {}
                }
                // This runs for every non-countdown emission, including IdleState and any states
                // not listed above.
                fragment.viewModel.uiState.value = IdleState
            }
        }
    }
}
