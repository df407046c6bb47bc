package studio

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import app.studio.ui.FollowStudio
import app.studio.ui.StudioViewModel
import app.studio.ui.UnfollowStudio
import vn.norsato.seenow.tv.presentation.login.LoginActivity

/** The launcher of the studio page's sign-in. */
typealias ActivityLauncher = ActivityResultLauncher<Intent>

/**
 * The studio page's follow (kind 0) and unfollow (kind 1) buttons: a signed-in viewer follows or
 * unfollows the studio; a signed-out one is sent to the sign-in through [loginLauncher] instead.
 */
class FollowClickAction(
    private val viewModel: StudioViewModel,
    private val loginLauncher: ActivityLauncher,
    private val context: Context,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (!viewModel.authActions.isUserRole()) return launchLoginForStudioRefresh(loginLauncher, context)
        viewModel.eventFlow.tryEmit(if (kind == 0) FollowStudio else UnfollowStudio)
    }
}

/** Opens the login screen, asking it to refresh the studio profile afterwards (moved from app/log/MiscUtils). */
fun launchLoginForStudioRefresh(launcher: ActivityLauncher, context: Context) {
    val intent = Intent(context, LoginActivity::class.java)
    intent.putExtras(bundleOf("function_require_login" to "value_refresh_studio_profile"))
    launcher.launch(intent)
}

/**
 * The sign-in's result on the studio page (moved from navigation/compose/transitions/SwitchingInvoker
 * kind 16): [p1] is the result, [captured] the studio's view model, which loads the studio again.
 */
fun refreshStudioAfterLogin(captured: Any?, p1: Any?): Unit {
    val result = p1 as ActivityResult
    var function: String? = null
    // -1 is Activity.RESULT_OK; cancelled or failed results are ignored.
    if (result.resultCode == -1) {
        val data = result.data
        if (data != null) {
            val value = data.extras?.get("function_require_login")
            // A value under this key that is not a String leaves function null.
            function = value as? String
        }
        if (function == "value_refresh_studio_profile") {
            (captured as StudioViewModel).eventFlow.tryEmit(RefreshStudioProfile)
        }
    }
    Unit
}
