/*
 * When invoked, sends the main screen's navigation drawer home if the activity is an
 * ActivityHolder; any other activity is left untouched.
 */
package app.redeem

import android.app.Activity
import app.ui.ActivityHolder
import com.norsato.navigation.VTVprimeNavigationDrawer
import vn.norsato.seenow.tv.presentation.main.MainActivity

class GoBackToHomeAction(
    private val activity: Activity
) : Function0<Unit> {

    override fun invoke() {
        val activityHolder = activity as? ActivityHolder

        if (activityHolder != null) {
            // An ActivityHolder reaching this line must be a MainActivity, or this cast throws
            // ClassCastException.
            val mainActivity = activityHolder as MainActivity
            val binding = mainActivity.binding
            binding.navigationDrawer.goHome()
        }
    }
}
