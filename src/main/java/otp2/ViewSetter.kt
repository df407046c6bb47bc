/*
 * Stores each view it is invoked with as the fragment's currentView, whatever the index; a later
 * call overwrites the earlier view.
 */
package otp2

import android.view.View
import vn.norsato.seenow.tv.presentation.login.v2.otp_channels.OtpChannelsSelectionFragment

/**
 * Lưu [View] nhận được vào fragment.
 */
class ViewSetter(
    private val fragment: OtpChannelsSelectionFragment,
    private val index: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (index) {
            0 -> fragment.currentView = view
            else -> fragment.currentView = view
        }
    }
}
