package app.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import vn.norsato.seenow.tv.presentation.splash.SplashActivity

// Collects the flow only while the owner is at least STARTED.
public suspend fun navigationLifecycleJob(
    owner: SplashActivity,
    viewModel: DrmTodayResult,
    activity: SplashActivity
) {
    val lifecycle: Lifecycle = owner.lifecycle
    // Collection stops below STARTED, and every restart runs emit again for whatever the flow
    // delivers.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        navigationCollectJob(viewModel, activity)
    }
}
