package vn.norsato.seenow.tv.presentation_compose.screens.player

import app.flow4.PlayerActivityInjector
import app.tv.lifecycle.InjectableActivity

/**
 * The player screen, opened with its PlayerArgs under "EXTRA_PLAYER_DATA" (app.ui.helpers.openPlayer).
 * Its content, app.flow4.PlayerScreenContent over the player's view model, joins with PlayerScreenKt.
 */
class PlayerActivity : InjectableActivity() {
    var injected = false

    /** The activity has no injected members: injection only checks the activity component. */
    override fun injectIfNeeded() {
        if (!injected) {
            injected = true
            generatedComponent() as PlayerActivityInjector
        }
    }
}
