/*
 * Collects the sign-in flow only while the activity is at least STARTED, restarting after every
 * stop and start, until the lifecycle is destroyed.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.presentation.main.MainActivity

class SignInLifecycleCollectJob(
    private val activity: MainActivity,
    private val signInFlow: StateFlow<Boolean>,
    private val activityRef: MainActivity,
) {

    suspend fun run() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SignInFlowCollectJob(signInFlow, activityRef).run()
        }
    }
}
