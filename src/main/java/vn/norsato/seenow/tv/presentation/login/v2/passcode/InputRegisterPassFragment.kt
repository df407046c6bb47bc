/*
 * Runs the new passcode step. Digits from the remote go into emailInput. The finished passcode is
 * stored on passViewModel and the focus moves to loginButton, whose PasscodeButtonAction submits
 * it. collectState starts two collectors through observeRegisterState: one on the passcode's state
 * and one on the shared flow's methodFlow.
 */
package vn.norsato.seenow.tv.presentation.login.v2.passcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding2.LoginFormBinding
import app.di.PlanSource
import app.login3.PassViewModel
import app.login3.PasscodeButtonAction
import app.login3.RecoverPassFlowCollector
import app.login3.RegisterPassFlowCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The new passcode step, after the OTP: a new user sets the 6 digits of their passcode, or a user
 * who forgot theirs sets a new one.
 */
class InputRegisterPassFragment : Hilt_InputRegisterPassFragment<LoginFormBinding>() {

    val passViewModel: PassViewModel by viewModels()

    /** The sign-in flow's shared state: why the user signs in. */
    val viewModel get() = loginViewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LoginFormBinding.inflate(inflater, container, false)

    override suspend fun collectState(scope: CoroutineScope) {
        observeRegisterState(this, scope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireLoginFlow()._step = PlanSource.REGISTER_PASS
        // The callback itself sends nothing: it only stores the digits, so the later button press
        // finds the latest passcode.
        binding.emailInput.setOnResultCallback {
            passViewModel.passcode = binding.emailInput.getResultNumber()
            binding.loginButton.requestFocus()
        }
        binding.loginButton.setOnClickListener(PasscodeButtonAction(binding, this, 0))
        binding.emailInput.focusInput()
    }

    override fun onDigitInput(value: Int) {
        binding.emailInput.onDigitInput(value)
    }

    companion object {
        @JvmStatic
        suspend fun observeRegisterState(fragment: InputRegisterPassFragment, scope: CoroutineScope?) {
            // Both collectors run side by side in the scope; a null scope starts neither, and each
            // call starts another pair.
            scope?.launch { RegisterPassFlowCollector(fragment.passViewModel.passcodeState, fragment).run() }
            scope?.launch { RecoverPassFlowCollector(fragment.viewModel.methodFlow, fragment).run() }
        }
    }
}
