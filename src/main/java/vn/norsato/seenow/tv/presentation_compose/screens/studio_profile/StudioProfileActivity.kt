/*
 * Shows a studio's page in Compose under the app's dark theme and wires the screen's follow,
 * unfollow, item and playlist callbacks to actions. The one view model is shared by everything
 * here: the follow actions get it together with the sign-in launcher, and the launcher's result is
 * handed with it to refreshStudioAfterLogin. The launcher is registered when the activity is
 * constructed, before onCreate builds the screen that can start it.
 */
package vn.norsato.seenow.tv.presentation_compose.screens.studio_profile

import app.flow.ActivityInjector
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.codec.PlayerLauncher
import app.config.AppTheme
import app.studio.ui.ActivityOverviewAction
import app.studio.ui.StudioScreen
import app.studio.ui.StudioViewModel
import app.tv.lifecycle.InjectableActivity
import studio.FollowClickAction
import studio.refreshStudioAfterLogin
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * A studio's page (EXTRA_ACTIVITY_DATA: the studio's id): follow or unfollow it (signed out, the sign-in
 * first, after which the page loads again), open its videos, series and collections.
 */
class StudioProfileActivity : InjectableActivity() {
    var injected = false

    val viewModel: StudioViewModel by viewModels()

    /**
     * registerForActivityResult has to be called before the activity is started; as a property
     * initializer it runs at construction, which meets that. Each sign-in result is passed, with
     * the view model, to refreshStudioAfterLogin.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { refreshStudioAfterLogin(viewModel, it) }

    /** Injection through the activities' context-available injector (ActivityInjector kind 4). */
    override fun injectIfNeeded() = ActivityInjector(this, 4).onContextAvailable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per onCreate, outside the composition, so every recomposition reuses the same
        // item action.
        val openItem = ActivityOverviewAction(this, 0)
        setContent {
            AppTheme(isInDarkTheme = true) {
                // A playlist opens the player with only its id and content type; every other
                // PlayerArgs field keeps its default, so there is no title, start position or
                // collection, and urgent mode is off.
                StudioScreen(
                    viewModel,
                    onFollow = FollowClickAction(viewModel, loginLauncher, this@StudioProfileActivity, 0),
                    onUnfollow = FollowClickAction(viewModel, loginLauncher, this@StudioProfileActivity, 1),
                    onItemClick = { openItem(it) },
                    onPlaylistClick = { PlayerLauncher.openPlayerActivity(this@StudioProfileActivity, PlayerArgs(it.id, it.contentType)) },
                )
            }
        }
    }
}
