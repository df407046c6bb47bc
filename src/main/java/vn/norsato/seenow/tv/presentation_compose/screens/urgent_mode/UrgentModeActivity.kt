package vn.norsato.seenow.tv.presentation_compose.screens.urgent_mode

import app.tv.lifecycle.InjectableActivity
import app.urgent.UrgentModeInjector

/**
 * The urgent-mode screen, which the splash opens instead of the main screen while the remote
 * config holds urgent events.
 */
class UrgentModeActivity : InjectableActivity() {
    var injected = false

    /** The activity has no injected members: injection only checks the activity component. */
    override fun injectIfNeeded() {
        if (!injected) {
            injected = true
            generatedComponent() as UrgentModeInjector
        }
    }
}
