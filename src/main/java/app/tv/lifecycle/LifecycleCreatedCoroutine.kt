package app.tv.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withCreated

internal suspend fun LifecycleCreatedCoroutine(host: InjectableActivity) {

    // Suspends until the activity has reached at least the CREATED state.
    host.lifecycle.withCreated { }
    // Suspends until the host is DESTROYED, then cancels the block's scope.
    host.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) { ScopeResumeCoroutine(scope = this, host = host) }

}
