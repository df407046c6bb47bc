/*
 * Handles clicks from several login screens with one listener. The integer id picks the action and
 * decides how the untyped view and fragment fields are cast. Id 0 resets the intro screen's timer
 * and state and moves to phone input. Id 1 locks the OTP form and updates the OTP view model. Id 2
 * treats fragment as the pressed keypad key and edits the input buffer. Any other id forwards the
 * click to the fragment as a listener and then dismisses the snackbar held in view.
 */
package app.login.v2

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.snackbar.Snackbar
import app.binding2.LoginOptionsBinding
import app.di.PlanSource
import vn.norsato.seenow.tv.presentation.login.v2.intro.IntroLoginFragment
import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment
import vn.norsato.seenow.tv.presentation.widget.LoginButtonView
import vn.norsato.seenow.tv.presentation.widget.LoginInputView

// Shared click listener; id selects which action runs and how view/fragment are interpreted.
class ActionClickListener : View.OnClickListener {
    /**
     * Set once at construction; every value other than 0, 1 and 2 takes the forwarding branch.
     */
    val id : Int
    /**
     * view and fragment must match the id, because a wrong type throws ClassCastException when
     * clicked, not when constructed.
     */
    val view: Any
    val fragment: Any

    constructor(id: Int, view: Any, fragment: Any) {
        this.id = id
        this.view = view
        this.fragment = fragment
    }

    override fun onClick(clicked: View?) {
        when(id){
            0->{
                (this.view as Button).clearFocus()
                val fragment = (this.fragment as IntroLoginFragment)
                fragment.viewModel.apply {
                    // The timer is cancelled and nulled before uiState is cleared, so no pending
                    // timer keeps running after the screen is left.
                    timer?.let {
                        it.cancel()
                        timer = null
                    }
                    uiState.value = null
                }
                fragment.flowController?.navigateToStep(PlanSource.INPUT_PHONE, false, null)
            }
            1->{
                (view as LoginOptionsBinding).apply {
                    // Locks the form: both buttons are turned off, and the password input is
                    // emptied, reset and has its enabledFlag cleared.
                    this.secondButton.isEnabled = false
                    this.firstButton.isEnabled = false
                    this.passwordInput.apply {
                        clearInput()
                        resetState()
                        this.enabledFlag = false
                    }
                }
                (fragment as InputOTPFragment).viewModel.apply {
                    // phoneNumber is copied from the login flow before remainingTime is raised by
                    // one, so anything reacting to the new remainingTime sees the current phone.
                    phoneNumber = fragment.requireLoginFlow().phone
                    remainingTime.value = remainingTime.value + 1
                }
            }
            2->{
                val view = (this.view as LoginInputView)
                // Keys are only processed while enabledFlag is false; otherwise the click does
                // nothing, not even a refresh.
                if (!view.enabledFlag) {
                    val value = fragment as View
                    val isLogin = value is LoginButtonView
                    view.buffer.apply {
                        if (isLogin) {
                            // Caps the buffer by maxLength mode: 0 allows 10 characters, 1 and 2
                            // allow 6, and other values have no cap. At the cap, return skips both
                            // the append and the refresh, so mode 1 holding "123456" ignores a
                            // seventh digit.
                            when (view.maxLength) {
                                0 -> {
                                    if (length >= 10) {
                                        return
                                    }
                                }
                                1 -> {
                                    if (length >= 6) {
                                        return
                                    }
                                }
                                2 -> {
                                    if (length >= 6) {
                                        return
                                    }
                                }
                            }
                            // Appends the key's label text, so a key showing 7 adds "7".
                            append((value as TextView).text)
                        } else if (value is AppCompatImageView) {
                            // Backspace: drop the last character
                            (length - 1).apply {
                                // Clamping at 0 makes backspace on an empty buffer do nothing:
                                // length 0 gives -1, which becomes 0, while "12" becomes "1".
                                setLength(if (this >= 0) {
                                    this
                                } else {
                                    0
                                })
                            }
                        }
                    }
                    // Also runs when the clicked view is neither a LoginButtonView nor an
                    // AppCompatImageView.
                    view.refresh()
                }
            }
            else->{
                (fragment as View.OnClickListener).onClick(clicked).also { (view as Snackbar).dismiss() }
            }
        }
    }

}
