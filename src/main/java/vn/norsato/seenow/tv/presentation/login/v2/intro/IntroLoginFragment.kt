/*
 * Shows the intro step of the login flow: one action button that holds focus, plus two coroutine
 * jobs that collect the view model's uiState and loginSuccessState. onShow and onResume both mark
 * the flow's step as INTRO, and onShow and onViewCreated both start the view model's status poll.
 */
package vn.norsato.seenow.tv.presentation.login.v2.intro

import app.login.v2.CountDownFinishTimer as IntroCountDownTimer
import app.login.v2.IntroLoginViewModel
import app.binding2.ButtonPanelBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.di.PlanSource
import app.login.v2.ActionClickListener
import app.login.v2.QrCodeCollectJob
import app.login.v2.ToggleCollectJob
import vn.norsato.seenow.tv.presentation.login.v2.intro.Hilt_IntroLoginFragment as LoginBaseFragment

@AndroidEntryPoint
class IntroLoginFragment :
    LoginBaseFragment<ButtonPanelBinding>() {

    /**
     * Scoped to this fragment by viewModels(); collectState reads its flows.
     */
    val viewModel: IntroLoginViewModel by viewModels()
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ButtonPanelBinding.inflate(inflater, container, false)

    /**
     * Held so onDestroyView can cancel it; null when no countdown is kept.
     */
    var timer: IntroCountDownTimer? = null

    override suspend fun collectState(scope: CoroutineScope) {
        // The base collectors start first; both jobs below are children of the given scope and
        // stop when it is cancelled.
        super.collectState(scope)
        scope.launch(block = QrCodeCollectJob(viewModel.uiState, this@IntroLoginFragment))
        scope.launch(block = ToggleCollectJob(viewModel.loginSuccessState, this@IntroLoginFragment))
    }

    override fun onShow() {
        requireLoginFlow()._step = PlanSource.INTRO
        binding.actionButton.requestFocus()
        viewModel.startStatusPoll()
    }

    override fun onDestroyView() {
        // Cancelled and cleared before the view goes, so no countdown outlives the view it would
        // update.
        timer?.cancel(); timer = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        requireLoginFlow()._step = PlanSource.INTRO
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // GONE also removes the button from the layout for a logged-in user.
        binding.actionButton.visibility = if (viewModel.loginRepository.isLoggedIn()) View.GONE else View.VISIBLE

        binding.actionButton.requestFocus()
        binding.actionButton.setOnClickListener(ActionClickListener(0, binding.actionButton, this))
        // Keeps focus on the button while the fragment is resumed; once paused, the isResumed
        // check lets other screens take focus.
        binding.actionButton.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && isResumed) {
                binding.actionButton.requestFocus()
            }
        }

        viewModel.startStatusPoll()
    }
}
