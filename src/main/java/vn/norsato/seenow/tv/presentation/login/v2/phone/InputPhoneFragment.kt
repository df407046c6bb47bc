package vn.norsato.seenow.tv.presentation.login.v2.phone

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding2.LoginWebBinding
import app.di.PlanSource
import app.login3.PasscodeButtonAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import login.phone.PhoneClickListener
import login.phone.PhoneInputKeyListener
import login.phone.PhoneViewModel
import login.phone.TurnstileBridge
import login.phone.collectResultJob
import login.phone.collectStateJob
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import vn.norsato.seenow.tv.MainApplication

/**
 * The phone step: the captcha page runs in the WebView and hands its token over; the number typed
 * is then sent for sign-in (or, from a forgotten passcode, for its recovery).
 */
class InputPhoneFragment : Hilt_InputPhoneFragment<LoginWebBinding>() {

    val phoneViewModel: PhoneViewModel by viewModels()

    /** The sign-in flow's shared state: the phone number and why the user signs in. */
    val viewModel get() = loginViewModel

    val functionRequireLogin get() = (requireActivity() as LoginActivity).functionRequireLogin

    private lateinit var submitAction: PasscodeButtonAction

    /** Set when the number was confirmed before the captcha answered. */
    private var submitPending = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LoginWebBinding.inflate(inflater, container, false)

    override suspend fun collectState(scope: CoroutineScope) {
        processPhoneStep(scope)
    }

    suspend fun processPhoneStep(scope: CoroutineScope?) {
        scope?.launch { collectStateJob(phoneViewModel.uiStateFlow, this@InputPhoneFragment) }
        scope?.launch { collectResultJob(phoneViewModel.pendingPhoneFlow, this@InputPhoneFragment) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireLoginFlow()._step = PlanSource.INPUT_PHONE
        submitAction = PasscodeButtonAction(binding, this, 1)
        binding.apply {
            arguments?.getString("PHONE_NUMBER_KEY")?.let {
                passwordInput.buffer.append(it)
                passwordInput.refresh()
            }
            fourthButton.setOnClickListener {
                submitPending = true
                submitPhoneNumber(passwordInput.getResultNumber(), phoneViewModel.pendingPhoneFlow.value)
            }
            firstButton.setOnClickListener(PhoneClickListener(this@InputPhoneFragment, 0))
            secondButton.setOnClickListener(PhoneClickListener(this@InputPhoneFragment, 1))
            thirdButton.setOnClickListener(PhoneClickListener(this@InputPhoneFragment, 2))
            listOf(firstButton, secondButton, thirdButton, fourthButton).forEach {
                it.setOnKeyListener(PhoneInputKeyListener(this@InputPhoneFragment, 0))
            }
            webView.settings.javaScriptEnabled = true
            webView.addJavascriptInterface(TurnstileBridge(this@InputPhoneFragment), "Android")
            if (clientConfig.featureFlags.isCaptchaDisabled) webView.visibility = View.GONE else webView.loadUrl(clientConfig.captchaUrl)
            passwordInput.focusInput()
        }
    }

    /**
     * The captcha settings: the page, or none when the flag disables it (the client config the
     * splash fetched, else the bundled one).
     */
    private val clientConfig by lazy {
        (requireActivity().application as MainApplication).remoteConfig.run { cachedConfig ?: readDefaultConfig() }
    }

    override fun onDigitInput(value: Int) {
        binding.passwordInput.onDigitInput(value)
    }

    /**
     * Hands the number typed to the flow. A number confirmed with an empty field, or once the
     * captcha has answered with [token] (or is disabled), is sent; otherwise it waits for the captcha.
     */
    fun submitPhoneNumber(phoneNumber: String, token: String?) {
        viewModel.phone = phoneNumber
        val captchaPassed = token != null || clientConfig.featureFlags.isCaptchaDisabled
        if (!submitPending || (!captchaPassed && phoneNumber.isNotEmpty())) return
        submitPending = false
        submitAction.onClick(binding.fourthButton)
    }

    fun clearInputError() {
        binding.passwordInput.hideError()
    }

    fun onBackClicked() {
        (requireActivity() as LoginActivity).goBack()
    }
}
