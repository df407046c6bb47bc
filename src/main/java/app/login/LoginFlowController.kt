/*
 * Drives the login screens of LoginActivity. navigateToStep swaps in a fresh step fragment and
 * stores it in the activity's fields. showLoadingDialog and dismissLoadingDialog toggle the
 * activity's shared loading dialog, and finishWithResult hands the login outcome back to the
 * caller. loginCoroutine sets the login type on the view model and then opens the phone step. Each
 * navigation first dismisses the loading dialog and later removes the fragment that was on top
 * before it.
 */
package app.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import app.di.PlanSource
import snackbar.LoadingDialog
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment
import vn.norsato.seenow.tv.presentation.login.v2.otp_channels.OtpChannelsSelectionFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputRegisterPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment
import app.auth.LoginType
import kotlinx.coroutines.CoroutineScope

class LoginFlowController(@JvmField val activity: LoginActivity) : java.io.Serializable {

    /**
     * The cast throws if loadingDialog holds anything other than a LoadingDialog.
     */
    fun dismissLoadingDialog(): Unit = (activity.loadingDialog.value as LoadingDialog).dismiss()

    /**
     * The step's enum ordinal picks the fragment, the bundle (possibly null) becomes its
     * arguments, and the enum name becomes its tag. For an ordinal with no branch, no fragment is
     * shown, but the previous one is still removed.
     */
    fun navigateToStep(step: PlanSource, addToBackStack: Boolean, bundle: Bundle?) {
        dismissLoadingDialog()
        val fragList: List<Fragment> = activity.supportFragmentManager.fragments
        // This is captured before the new fragment is added, so it is the one shown until now; it
        // is null when the manager holds no fragments.
        val prevFrag: Fragment? = fragList.lastOrNull()
        val tag = step.name

        // steps are selected by their position in the enum
        when (step.ordinal) {
            // Only the phone step honours addToBackStack; every other branch passes false.
            2 -> {
                if (activity.loginViewModel().shouldFinish()) activity.finish()
                if (activity.inputPhoneFragment != null) activity.inputPhoneFragment = null
                activity.inputPhoneFragment = InputPhoneFragment()
                activity.inputPhoneFragment?.arguments = bundle
                activity.showFragment(activity.inputPhoneFragment, tag, addToBackStack)
            }

            1 -> {
                if (activity.otpChannelsSelectionFragment != null) activity.otpChannelsSelectionFragment = null
                activity.otpChannelsSelectionFragment = OtpChannelsSelectionFragment()
                activity.otpChannelsSelectionFragment?.arguments = bundle
                activity.showFragment(activity.otpChannelsSelectionFragment, tag, false)
            }

            3 -> {
                if (activity.inputOtpFragment != null) activity.inputOtpFragment = null
                activity.inputOtpFragment = InputOTPFragment()
                activity.inputOtpFragment?.arguments = bundle
                activity.showFragment(activity.inputOtpFragment, tag, false)
            }

            4 -> {
                if (activity.inputPassFragment != null) activity.inputPassFragment = null
                activity.inputPassFragment = InputPassFragment()
                activity.inputPassFragment?.arguments = bundle
                activity.showFragment(activity.inputPassFragment, tag, false)
            }

            // Before the register-password step is shown, every OTP and OTP-channel fragment is
            // removed, each in its own committed transaction.
            5 -> {
                if (activity.inputRegisterPassFragment != null) activity.inputRegisterPassFragment = null

                // one transaction per OTP-step fragment still held by the fragment manager
                run {
                    val retList: List<Fragment> = activity.supportFragmentManager.fragments

                    retList.forEach { fragment ->
                        when (fragment) {
                            is InputOTPFragment, is OtpChannelsSelectionFragment -> {
                                val transaction = activity.supportFragmentManager.beginTransaction()
                                transaction.remove(fragment)
                                transaction.commit()
                            }
                        }
                    }
                }

                activity.inputRegisterPassFragment = InputRegisterPassFragment()
                activity.inputRegisterPassFragment?.arguments = bundle
                activity.showFragment(activity.inputRegisterPassFragment, tag, false)
            }
        }

        // The removal is posted to the main looper 300 ms later, so it runs after this method and
        // the new fragment's showFragment call have returned.
        prevFrag?.let { frag ->
            Handler(Looper.getMainLooper()).postDelayed({ activity.supportFragmentManager.beginTransaction().remove(frag).commit() }, 300)
        }
    }

    fun finishWithResult() {
        val returnIntent = Intent().apply {
            putExtra("message_state_login", activity.getString(R.string.login_success))
            putExtra("check_state_login", true)
            putExtra("function_require_login", activity.functionRequireLogin.value)
        }
        // -1 is Activity.RESULT_OK. The extras carry the success message, a true login flag and
        // the function name held in functionRequireLogin.
        activity.setResult(-1, returnIntent)
        dismissLoadingDialog()
        activity.finish()
    }

    /**
     * The shared dialog is shown only when it is not already showing, so repeated calls do not
     * show it again.
     */
    fun showLoadingDialog() {
        activity.loadingDialog.value.run {
            if (!this.isShowing) {
                show()
            }
        }
    }

    /** Starts the flow for [method] at the phone step. */
    fun loginCoroutine(scope: CoroutineScope, method: LoginType) {
        // Sets the login type first, then opens the phone step with no back-stack entry and no
        // arguments.
        activity.loginViewModel().setType(method)
        navigateToStep(PlanSource.INPUT_PHONE, false, null)
    }
}
