package vn.norsato.seenow.tv.presentation.login.v2.otp_channels

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding2.LoginButtonsBinding
import app.di.PlanSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import otp2.OtpSendClickListener
import otp2.OtpViewModel
import otp2.ViewSetter
import otp2.collectOtpStateCoroutine

/**
 * The OTP channel step: the code is sent by SMS or by Zalo, then the OTP step opens.
 */
class OtpChannelsSelectionFragment : Hilt_OtpChannelsSelectionFragment<LoginButtonsBinding>() {

    val viewModel: OtpViewModel by viewModels()

    /** The channel button that had focus last. */
    var currentView: View? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LoginButtonsBinding.inflate(inflater, container, false)

    /** Each state is handled once (collectOtpStateCoroutine), then the step goes back to no state. */
    override suspend fun collectState(scope: CoroutineScope) {
        scope.launch { collectOtpStateCoroutine(viewModel.uiState) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireLoginFlow()._step = PlanSource.SELECT_OTP_CHANNELS
        binding.firstButton.setOnClickListener(OtpSendClickListener(this, true))
        binding.secondButton.setOnClickListener(OtpSendClickListener(this, false))
        binding.firstButton.onFocused = ViewSetter(this, 0)
        binding.secondButton.onFocused = ViewSetter(this, 1)
        binding.firstButton.requestFocus()
    }

    override fun onShow() {
        (currentView ?: binding.firstButton).requestFocus()
    }

    /** A short buzz on a failed send. */
    fun triggerHaptic() {
        view?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}
