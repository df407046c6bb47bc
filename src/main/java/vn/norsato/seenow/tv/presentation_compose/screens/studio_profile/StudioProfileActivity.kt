package vn.norsato.seenow.tv.presentation_compose.screens.studio_profile

import app.flow.ActivityInjector
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.config.AppTheme
import app.studio.ui.ActivityOverviewAction
import app.studio.ui.FollowStudio
import app.studio.ui.StudioScreen
import app.studio.ui.StudioViewModel
import app.studio.ui.UnfollowStudio
import app.tv.lifecycle.InjectableActivity

/** A studio's page (EXTRA_ACTIVITY_DATA: the studio's id): follow or unfollow it, open its videos. */
class StudioProfileActivity : InjectableActivity() {
    var injected = false

    val viewModel: StudioViewModel by viewModels()

    /** Injection through the activities' context-available injector (ActivityInjector kind 4). */
    override fun injectIfNeeded() = ActivityInjector(this, 4).onContextAvailable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val openItem = ActivityOverviewAction(this, 0)
        setContent {
            AppTheme(isInDarkTheme = true) {
                StudioScreen(
                    viewModel,
                    onFollow = { viewModel.eventFlow.tryEmit(FollowStudio) },
                    onUnfollow = { viewModel.eventFlow.tryEmit(UnfollowStudio) },
                    onItemClick = { openItem(it) },
                )
            }
        }
    }
}
