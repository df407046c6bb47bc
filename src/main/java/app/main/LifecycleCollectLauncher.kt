/*
 * Ties menu-state collection to the activity lifecycle: launch suspends in repeatOnLifecycle,
 * which builds a fresh MainFlowCollector on each start and cancels its collection on stop.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.submenu.MenuFlow
import vn.norsato.seenow.tv.presentation.main.MainActivity

/**
 * Collects [stateFlow] for [hostActivity] each time [lifecycleOwner] reaches STARTED.
 */
internal class LifecycleCollectLauncher(
    private val lifecycleOwner: MainActivity,
    private val stateFlow: MenuFlow,
    private val hostActivity: MainActivity,
) {
    suspend fun launch() {
        // Suspends until the lifecycle is destroyed, so the caller must run launch in its own
        // coroutine.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            MainFlowCollector(
                stateFlow,
                hostActivity,
            ).collect()
        }
    }
}
