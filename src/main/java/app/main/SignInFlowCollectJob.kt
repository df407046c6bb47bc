/*
 * Pushes each sign-in value to the drawer through a kind-1 MainStateCollector and does not finish
 * by itself.
 */
package app.main

import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.presentation.main.MainActivity

class SignInFlowCollectJob(
    private val signInFlow: StateFlow<Boolean>,
    private val activity: MainActivity,
) {

    suspend fun run() {
        signInFlow.collect(MainStateCollector(activity, 1))
    }
}
