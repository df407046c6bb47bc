package app.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import vn.norsato.seenow.tv.presentation.splash.SplashActivity

// Collects the flow only while the owner is at least STARTED.
public suspend fun errorViewLifecycleJob(
    owner: SplashActivity,
    viewModel: DrmTodayResult,
    activity: SplashActivity
) {
    val lifecycle: Lifecycle = owner.lifecycle
    // Collection stops below STARTED, and every restart shows any error the flow delivers again.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        errorViewCollectJob(viewModel, activity)
    }
}
