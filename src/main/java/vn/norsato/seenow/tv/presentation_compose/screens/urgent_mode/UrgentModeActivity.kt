package vn.norsato.seenow.tv.presentation_compose.screens.urgent_mode

import app.flow.ActivityInjector
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import app.codec.PlayerLauncher as AbstractDecoder
import app.config.AppTheme
import app.tv.lifecycle.InjectableActivity
import app.urgent.UrgentModeInjector
import app.util2.ToolbarHost
import com.draribex.plugin.core.UrgentEventsRow
import kotlinx.collections.immutable.toPersistentList
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * The urgent-mode screen, which the splash opens instead of the main screen while the remote
 * config holds urgent events: a row of those events; choosing one plays it.
 */
class UrgentModeActivity : InjectableActivity() {
    var injected = false

    /** Injection through the activities' context-available injector (ActivityInjector kind 9). */
    override fun injectIfNeeded() = ActivityInjector(this, 9).onContextAvailable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val events = ToolbarHost(this).getUrgentItems().toPersistentList()
        val onEventClick = UrgentEventClick(this)
        setContent {
            AppTheme(isInDarkTheme = true) {
                UrgentEventsRow(Modifier.fillMaxSize(), events) { onEventClick(it) }
            }
        }
    }

    /** Plays an urgent event. */
    fun startPlayerActivity(args: PlayerArgs) {
        AbstractDecoder.openPlayerActivity(this, args)
    }
}
