/*
 * Reacts to flow emissions for the phone login screen in one of two modes. In mode 0 it reads the
 * current login state and drives the fragment's flowController (loading dialog, navigation to the
 * next step) or shows an error on passwordInput. It then compare-and-sets the view model's uiState
 * back to IdleState. In mode 1 it passes the number typed in passwordInput, together with the
 * pending phone number from its flow, to submitPhoneNumber. collectStateJob creates the mode-0
 * collector and collectResultJob the mode-1 collector.
 */
package login.phone

import app.binding2.LoginWebBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.di.PlanSource
import snackbar.RetryLimitMessage
import app.login2.LoginUiState.InvalidPhone as ErrorState
import app.login2.IdleState
import app.login2.LoadingState
import app.login2.MessageError
import app.login2.OtpLimitState
import app.login2.SentState as OtpSentState
import app.login2.OtpState
import app.login2.PassInputState
import app.login2.RetryLimitState
import app.login2.SuccessState
import app.coroutine.orDefault
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment

/**
 * stateFlow must be the flow being collected. emit ignores its argument and reads stateFlow.value,
 * so it acts on the newest value, which may already be newer than the emitted one.
 */
class PhoneStateCollector(
    private val stateFlow: StateFlow<Any?>,
    private val fragment: InputPhoneFragment,
    private val mode: Int
) : FlowCollector<Any?> {

    // Mode 0 renders the current login state; any other mode submits the pending phone number.
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = stateFlow.value

                // States are matched by type in this order. A state with no matching branch, such
                // as IdleState, only reaches the reset below.
                if (state is LoadingState) {
                    val f = fragment
                    // The navigation branches leave this dialog as it is; only the four error
                    // branches below dismiss it.
                    f.flowController?.showLoadingDialog()
                } else if (state is SuccessState) {
                    val f = fragment
                    // SuccessState leads to the SELECT_OTP_CHANNELS step. Every navigation here
                    // passes false and null as the other two arguments.
                    f.flowController?.navigateToStep(PlanSource.SELECT_OTP_CHANNELS, false, null)
                } else if (state is OtpState) {
                    val f = fragment
                    f.flowController?.navigateToStep(PlanSource.INPUT_OTP, false, null)
                } else if (state is OtpSentState) {
                    val f = fragment
                    // OtpSentState leads to the same INPUT_OTP step as OtpState.
                    f.flowController?.navigateToStep(PlanSource.INPUT_OTP, false, null)
                } else if (state is PassInputState) {
                    val f = fragment
                    f.flowController?.navigateToStep(PlanSource.INPUT_PASS, false, null)
                } else if (state is MessageError) {
                    val f = fragment
                    f.flowController?.dismissLoadingDialog()
                    fragment.phoneViewModel
                    // The previous input error is cleared before the new message is set.
                    fragment.clearInputError()
                    val f2 = fragment
                    with(f2.binding as LoginWebBinding) {
                        // state.msg goes through orDefault, with a string resource as the fallback
                        // text.
                        passwordInput.setErrorMessage(state.msg.orDefault(f2.getString(2131952449)))
                        passwordInput.validate()
                    }
                } else if (state is ErrorState) {
                    val f = fragment
                    f.flowController?.dismissLoadingDialog()
                    with(fragment.binding as LoginWebBinding) {
                        // InvalidPhone, imported as ErrorState, always shows a fixed resource
                        // string.
                        passwordInput.setErrorMessage(fragment.getString(2131951933))
                        passwordInput.validate()
                    }
                } else if (state is OtpLimitState) {
                    val f = fragment
                    f.flowController?.dismissLoadingDialog()
                    with(fragment.binding as LoginWebBinding) {
                        passwordInput.setErrorMessage(fragment.getString(2131952483))
                        passwordInput.validate()
                    }
                } else if (state is RetryLimitState) {
                    val f = fragment
                    f.flowController?.dismissLoadingDialog()
                    // RetryLimitState is shown as a snackbar, and only when the host is a
                    // LoginActivity; otherwise the dialog is just dismissed.
                    val loginActivity = fragment.activity as? LoginActivity
                    loginActivity?.showSnackbar(RetryLimitMessage)
                }

                // The handled state is consumed by resetting to IdleState. StateFlow drops equal
                // values, so without this an identical state set again would not trigger. The
                // reset emits once more, no branch matches IdleState, and setting it again is
                // ignored, so this does not loop. A newer state, set meanwhile by the request
                // running on another thread, is kept for the next emission.
                val viewModel = fragment.phoneViewModel
                val uiState = viewModel.uiState
                // The non-null cast throws if, in mode 0, stateFlow.value is null or not a
                // LoginUiState.
                uiState.compareAndSet(state as app.login2.LoginUiState, IdleState)
            }

            else -> {
                // In mode 1 the flow holds the pending phone number; a null value is passed on as
                // it is.
                val phoneNumber = stateFlow.value as String?
                val resultNumber = (fragment.binding as LoginWebBinding).passwordInput.getResultNumber()
                // The typed number is the first argument and the pending number the second.
                fragment.submitPhoneNumber(resultNumber, phoneNumber)
            }
        }
    }
}
