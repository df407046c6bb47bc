package vn.norsato.seenow.tv.presentation.login.v2.intro

import Ja.IntroCountDownTimer
import Ja.IntroLoginViewModel
import O9.ButtonPanelBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.di.PlanSource

@AndroidEntryPoint
class IntroLoginFragment :
    LoginBaseFragment<ButtonPanelBinding>() {

    val viewModel: IntroLoginViewModel by viewModels()
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ButtonPanelBinding.inflate(inflater, container, false)

    var timer: IntroCountDownTimer? = null

    override suspend fun collectState(scope: CoroutineScope) {
        super.collectState(scope)
        scope.launch { viewModel.collectQrCode() }
        scope.launch { viewModel.collectToggle() }
    }

    override fun onShow() {
        requireLoginFlow().source = PlanSource.INTRO
        binding.actionButton.requestFocus()
        viewModel.startStatusPoll()
    }

    override fun onDestroyView() {
        // Cancelled and cleared before the view goes, so the timer cannot outlive it.
        timer?.cancel(); timer = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Set again on resume so that returning to this screen restores INTRO as the flow source.
        requireLoginFlow().source = PlanSource.INTRO
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A logged-in user gets no action button.
        binding.actionButton.visibility = if (viewModel.loginRepository.isLoggedIn()) View.GONE else View.VISIBLE

        binding.actionButton.requestFocus()
        // While resumed, losing focus pulls it straight back, so the action button keeps focus.
        // Once paused, focus is left alone.
        binding.actionButton.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && isResumed) {
                binding.actionButton.requestFocus()
            }
        }

        viewModel.startStatusPoll()
    }
}
