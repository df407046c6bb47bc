/*
 * Collects the profile flow only while the activity is at least STARTED. repeatOnLifecycle cancels
 * the collection on stop, starts it again on the next start, and returns only once the lifecycle
 * is destroyed.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import vn.norsato.seenow.tv.base.UiState as ProfileSource
import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.presentation.main.MainActivity

class ProfileLifecycleCollectJob(
    private val activity: MainActivity,
    private val profileFlow: StateFlow<ProfileSource>,
    private val activityRef: MainActivity,
) {

    suspend fun run() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The lifecycle comes from activity, while the views being updated come from
            // activityRef.
            ProfileFlowCollectJob(profileFlow, activityRef).run()
        }
    }
}
