/*
 * Runs the passcode step. The remote's digits reach passwordInput through onDigitInput. When the
 * input reports a result, the passcode is handed to passViewModel and checked in the view model's
 * scope. PasscodeFlowCollector, started from collectState, reads the outcome from passcodeState.
 * The three buttons share PassKeyListener, and the back action returns to the previous step
 * through LoginActivity.
 */
package vn.norsato.seenow.tv.presentation.login.v2.passcode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.binding2.LoginScreenBinding
import app.di.PlanSource
import app.login2.LoginUiState
import app.login3.LoginResultHandler
import app.login3.PassKeyListener
import app.login3.PassViewModel
import app.login3.PasscodeFlowCollector
import app.login3.PasscodeViewAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import vn.norsato.seenow.tv.R

/**
 * The passcode step of a known account: the 6 digits sign in; a forgotten passcode goes back to
 * the phone step to recover it.
 */
class InputPassFragment : Hilt_InputPassFragment<LoginScreenBinding>() {

    val passViewModel: PassViewModel by viewModels()

    /** The sign-in flow's shared state: the phone number signing in. */
    val viewModel get() = loginViewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LoginScreenBinding.inflate(inflater, container, false)

    override suspend fun collectState(scope: CoroutineScope) {
        observeState(scope)
    }

    /** Each passcode state is handled once (PasscodeFlowCollector), then the step goes back to idle. */
    suspend fun observeState(scope: CoroutineScope?) {
        // A null scope collects nothing, and each call launches another collector, so it is meant
        // to be called once per scope.
        scope?.launch { PasscodeFlowCollector(passViewModel.passcodeState, this@InputPassFragment).run() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireLoginFlow()._step = PlanSource.INPUT_PASS
        binding.apply {
            passwordInput.setSubText(viewModel.maskPhone())
            // The passcode is stored and the loading state set before the handler starts, so the
            // handler reads the digits just typed. The handler runs in the view model's scope, so
            // it outlives a view rebuild, and the error text is resolved here while the fragment
            // is attached.
            passwordInput.setOnResultCallback {
                passViewModel.passcode = passwordInput.getResultNumber()
                passViewModel.passcodeFlow.value = LoginUiState.ShowLoading
                passViewModel.viewModelScope.launch { LoginResultHandler(passViewModel, getString(R.string.passcode_incorrect)).handle() }
            }
            firstButton.setOnClickListener(PasscodeViewAction(this@InputPassFragment, 1))
            secondButton.setOnClickListener { handleBackKey() }
            thirdButton.setOnClickListener { (requireActivity() as LoginActivity).cancel() }
            // All three buttons share a key listener of kind 0, so a key on any of them is handled
            // the same way.
            listOf(firstButton, secondButton, thirdButton).forEach {
                it.setOnKeyListener(PassKeyListener(this@InputPassFragment, 0))
            }
            passwordInput.focusInput()
        }
    }

    override fun onShow() {
        binding.passwordInput.focusInput()
    }

    override fun onDigitInput(value: Int) {
        binding.passwordInput.onDigitInput(value)
    }

    fun handleBackKey() {
        (requireActivity() as LoginActivity).goBack()
    }

    fun dismissKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so it returns;
        // flag 0 puts no condition on the hide.
        val focus = requireActivity().currentFocus ?: return
        val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(focus.windowToken, 0)
    }
}
