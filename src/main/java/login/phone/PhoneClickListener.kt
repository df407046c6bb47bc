/*
 * One click listener class with three behaviours chosen by mode. Mode 0 shows the
 * return-confirmation layout, mode 1 hands off to the fragment's back handling, and any other mode
 * cancels the hosting activity.
 */
package login.phone

import android.app.Activity
import android.content.Intent
import android.view.View
import app.binding2.LoginWebBinding
import app.player3.show
import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment

class PhoneClickListener(
    private val fragment: InputPhoneFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val f = fragment
                with(f.binding as LoginWebBinding) {
                    layoutConfirmReturn.show()
                    // Focus moves into the layout that was just shown.
                    secondButton.requestFocus()
                }
            }

            1 -> fragment.onBackClicked()

            else -> {
                val f = fragment
                val returnIntent = Intent()
                // The extra is attached even though the result is RESULT_CANCELED. If activity is
                // null, setResult and finish are both skipped.
                returnIntent.putExtra("function_require_login", f.functionRequireLogin.value)
                f.activity?.setResult(Activity.RESULT_CANCELED, returnIntent)
                f.activity?.finish()
            }
        }
    }
}
