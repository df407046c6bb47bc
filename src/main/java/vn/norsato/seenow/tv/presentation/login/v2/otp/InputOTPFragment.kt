/*
 * Drives the OTP entry step. It reads the OTP channel from the arguments, starts the resend timer
 * for the flow's phone, and sends the full PIN to verifyOtp once the input reports a result.
 * collectState launches two collectors, one rendering the resend countdown and one the UI state.
 * The three buttons switch channel, resend, or return to phone input. A channel switch first tries
 * to pop back to the INPUT_PHONE entry and calls switchChannel only when nothing was popped.
 */
package vn.norsato.seenow.tv.presentation.login.v2.otp

import app.auth.LoginType as LoginFlowType
import otp.handlers.OtpViewModel
import app.model.OtpChannel
import app.binding2.LoginOptionsBinding
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.R
import app.di.PlanSource
import otp.handlers.observeCountdown
import otp.handlers.observeState
import vn.norsato.seenow.tv.presentation.login.v2.otp.Hilt_InputOTPFragment as LoginBaseFragment

@AndroidEntryPoint
class InputOTPFragment : LoginBaseFragment<LoginOptionsBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = LoginOptionsBinding.inflate(inflater, container, false)

    /**
     * Scoped to this fragment; onViewCreated overwrites its otpChannel from the arguments when one
     * is given.
     */
    val viewModel: OtpViewModel by viewModels()

    override suspend fun collectState(scope: CoroutineScope) {
        super.collectState(scope)
        scope.launch { observeCountdown(viewModel.resendTimeState, this@InputOTPFragment) }
        scope.launch { observeState(viewModel.uiStateReadOnly, this@InputOTPFragment) }
    }

    override fun onDigitInput(value: Int) {
        if (value >= 0) binding.passwordInput.onDigitInput(value) else {
            // Negative input deletes the last entered digit
            val input = binding.passwordInput
            val pinText = input.pinText
            // The floor keeps an empty PIN empty: length 0 gives -1, clamped to 0. updatePinViews
            // redraws after this direct edit of pinText.
            pinText.setLength((pinText.length - 1).coerceAtLeast(0))
            input.updatePinViews()
        }
    }

    override fun onShow() {
        requireLoginFlow()._step = PlanSource.INPUT_OTP
        binding.passwordInput.requestFocusOnPin()
    }

    override fun onResume() {
        super.onResume()
        // Reusing onShow restores the step and the PIN focus when the user comes back.
        onShow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 (TIRAMISU) adds the typed getSerializable; older versions use the untyped call
        // with a safe cast, so a wrong type yields null.
        val otpChannel: OtpChannel? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("OTP_CHANNEL_KEY", OtpChannel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable("OTP_CHANNEL_KEY") as? OtpChannel
        }
        // With no usable argument, the view model keeps its current channel.
        otpChannel?.let { viewModel.otpChannel = it }

        viewModel.startResendTimer(requireLoginFlow().phone)

        binding.apply {
            // RECOVER_PASS uses login_opt_message and every other flow uses
            // login_opt_message_change_pass. Both take the channel label (ZNS gives label_onw, any
            // other channel label_sms) and the masked phone.
            val subText = getString(
                if (requireLoginFlow().methodFlow.value == LoginFlowType.RECOVER_PASS)
                    R.string.login_opt_message
                else R.string.login_opt_message_change_pass,
                getString(if (viewModel.otpChannel == OtpChannel.ZNS) R.string.label_onw else R.string.label_sms),
                requireLoginFlow().maskPhone()
            )
            passwordInput.setSubText(subText)
            // Reads the whole pinText at the moment the input reports a result.
            passwordInput.setOnResultCallback { viewModel.verifyOtp(passwordInput.pinText.toString()) }

            secondButton.setOnClickListener { viewModel.resend() }
            // hasPhoneInputInBackStack pops the back stack as a side effect, so the switch happens
            // only when no INPUT_PHONE entry was found.
            firstButton.setOnClickListener { if (!hasPhoneInputInBackStack()) viewModel.switchChannel() }
            // Only a DPAD_RIGHT release resends; the other keys (centre: the click) go on.
            firstButton.setOnKeyListener { _, keyCode, event -> if (event?.action == KeyEvent.ACTION_UP && keyCode ==
                    KeyEvent.KEYCODE_DPAD_RIGHT
            )
                    viewModel.resend()
                // Returning true for both the press and the release of DPAD_RIGHT consumes the
                // key, so focus does not move right.
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            }
            secondButton.setOnKeyListener { _, keyCode, event -> if (event?.action == KeyEvent.ACTION_UP && keyCode ==
                    KeyEvent.KEYCODE_DPAD_LEFT
            )
                    // On a DPAD_LEFT release this does the same as firstButton's click.
                    if (!hasPhoneInputInBackStack()) viewModel.switchChannel()
                // Consumes both events of DPAD_LEFT, so focus stays put.
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT
            }
            thirdButton.setOnClickListener {
                flowController?.navigateToStep(PlanSource.INPUT_PHONE, true, null)
            }
            // Left and right from this button move focus to firstButton and secondButton.
            thirdButton.setKeyDebouncedListener(
                onLeft = { binding.firstButton.requestFocus() },
                onRight = { binding.secondButton.requestFocus() },
            )

        }
    }

    fun hasPhoneInputInBackStack(): Boolean {
        // With no controller, nothing is popped and the result is false.
        val navigator = flowController ?: return false
        val activity = navigator.activity
        // Flag 0 pops every entry above the one named INPUT_PHONE and keeps that entry. It returns
        // false when no such entry exists.
        val popped = activity.supportFragmentManager.popBackStackImmediate("INPUT_PHONE", 0)
        if (popped) activity.onScreenPopped()
        val manager = activity.supportFragmentManager
        // Nothing left on screen: close the login flow as cancelled
        if (minOf(manager.backStackEntryCount, manager.fragments.size) <= 0) {
            val intent = Intent()
            // The cancelled result carries the current functionRequireLogin value back to the
            // caller.
            intent.putExtra("function_require_login", activity.functionRequireLogin.value)
            activity.setResult(Activity.RESULT_CANCELED, intent)
            activity.finish()
        }
        // Reports the pop even when the activity was just finished.
        return popped
    }
}
