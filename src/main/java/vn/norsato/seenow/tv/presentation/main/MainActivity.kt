package vn.norsato.seenow.tv.presentation.main

import app.tv.lifecycle.InjectableActivity

/**
 * The main screen, which the splash opens once the menu is loaded.
 */
class MainActivity : InjectableActivity() {
    var injected = false

    override fun injectIfNeeded() {
        injectNow()
    }

    /** The activity has no injected members: injection only checks the activity component. */
    fun injectNow() {
        if (!injected) {
            injected = true
            generatedComponent() as Oa.ActivityInjector
        }
    }
}
