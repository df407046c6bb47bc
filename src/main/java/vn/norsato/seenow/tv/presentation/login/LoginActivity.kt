package vn.norsato.seenow.tv.presentation.login

import app.flow.ActivityInjector
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.PlanSource
import app.login.ActivityViewModelDefaults
import app.login.LoginFlowController
import app.login.LoginFunctionProvider
import app.login.LoginInjector
import app.login2.LoginViewModel
import app.navigation.Done
import app.tv.lifecycle.InjectableActivity
import com.google.android.material.snackbar.Snackbar
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.presentation.login.v2.intro.IntroLoginFragment
import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment
import vn.norsato.seenow.tv.presentation.login.v2.otp_channels.OtpChannelsSelectionFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputRegisterPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment

/**
 * Sign-in. Starts on the QR code of the device code; the steps follow one another through
 * [flowController]. It returns RESULT_OK with message_state_login, check_state_login and
 * function_require_login once signed in, or RESULT_CANCELED with function_require_login alone.
 */
@Suppress("UNCHECKED_CAST")
class LoginActivity : InjectableActivity() {

    var injected = false

    val flowController = LoginFlowController(this)

    /** The function of the app that asked for the sign-in, handed back in the result. */
    val functionRequireLogin: Lazy<String> = lazy(LoginFunctionProvider(this, 0) as () -> String)

    val loadingDialog: Lazy<Dialog> = lazy(LoginFunctionProvider(this, 1) as () -> Dialog)

    private val viewModel: LoginViewModel by ViewModelLazy(
        LoginViewModel::class,
        ActivityViewModelDefaults(this, 1) as () -> ViewModelStore,
        ActivityViewModelDefaults(this, 0) as () -> ViewModelProvider.Factory,
        ActivityViewModelDefaults(this, 2) as () -> CreationExtras,
    )

    var inputPhoneFragment: InputPhoneFragment? = null
    var otpChannelsSelectionFragment: OtpChannelsSelectionFragment? = null
    var inputOtpFragment: InputOTPFragment? = null
    var inputPassFragment: InputPassFragment? = null
    var inputRegisterPassFragment: InputRegisterPassFragment? = null

    fun loginViewModel(): LoginViewModel = viewModel

    /** Injection through the activities' context-available injector (ActivityInjector kind 1). */
    override fun injectIfNeeded() = ActivityInjector(this, 1).onContextAvailable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.login_container })
        if (savedInstanceState == null) {
            val intro = IntroLoginFragment()
            intro.arguments = Bundle()
            showFragment(intro, defaultScreen.name, false)
        }
        onBackPressedDispatcher.addCallback(this) { goBack() }
    }

    /** Puts [fragment] on top of the steps, on the back stack under [tag] when [backStack]. */
    fun showFragment(fragment: Fragment?, tag: String, backStack: Boolean) {
        if (fragment == null) return
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.login_container, fragment, tag)
        if (backStack) transaction.addToBackStack(tag)
        transaction.commit()
    }

    /** The step on top again after the back stack was popped: it is shown and told so. */
    fun onScreenPopped() {
        val top = supportFragmentManager.fragments.lastOrNull() ?: return
        if (top.isHidden) supportFragmentManager.beginTransaction().show(top).commitNow()
        (top as? BaseLoginFragment<*>)?.onShow()
    }

    /** Back: to the step under this one, or out of the sign-in when there is none. */
    fun goBack() {
        val manager = supportFragmentManager
        if (manager.backStackEntryCount > 0) {
            manager.popBackStackImmediate()
            onScreenPopped()
        } else if (manager.fragments.size > 1) {
            manager.beginTransaction().remove(manager.fragments.last()).commitNow()
            onScreenPopped()
        } else {
            cancel()
        }
    }

    /** Leaves the sign-in without signing in. */
    fun cancel() {
        val intent = Intent()
        intent.putExtra("function_require_login", functionRequireLogin.value)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /** The flow ended with [reason]: signed in. */
    fun exit(reason: Done) {
        flowController.finishWithResult()
    }

    fun showSnackbar(message: Int) {
        Snackbar.make(findViewById(R.id.login_container), message, Snackbar.LENGTH_LONG).show()
    }

    /** Digits and delete typed on the remote go to the step on top. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val digit = when (keyCode) {
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> keyCode - KeyEvent.KEYCODE_0
            KeyEvent.KEYCODE_DEL -> -1
            else -> return super.onKeyDown(keyCode, event)
        }
        val top = supportFragmentManager.fragments.lastOrNull { it.isVisible } as? BaseLoginFragment<*>
            ?: return super.onKeyDown(keyCode, event)
        top.onDigitInput(digit)
        return true
    }

    companion object {
        const val requestCode = 1000

        val defaultScreen = PlanSource.INTRO
    }
}
