/*
 * Collects the profile StateFlow into a kind-0 MainStateCollector; run suspends until cancelled.
 */
package app.main

import vn.norsato.seenow.tv.base.UiState as ProfileSource
import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.presentation.main.MainActivity

class ProfileFlowCollectJob(
    private val profileFlow: StateFlow<ProfileSource>,
    private val activity: MainActivity,
) {

    suspend fun run() {
        profileFlow.collect(MainStateCollector(activity, 0))
    }
}
