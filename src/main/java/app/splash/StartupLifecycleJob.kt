package app.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import vn.norsato.seenow.tv.presentation.splash.SplashActivity

// Collects the flow only while the owner is at least STARTED.
public suspend fun startupLifecycleJob(
    owner: SplashActivity,
    viewModel: DrmTodayResult,
    activity: SplashActivity
) {
    val lifecycle: Lifecycle = owner.lifecycle
    // Collection is cancelled below STARTED and starts again from the beginning each time the
    // activity starts.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        startupCollectJob(viewModel, activity)
    }
}
