package app.tv.lifecycle

import kotlinx.coroutines.CoroutineScope

/**
 * Called by repeatOnLifecycle each time CREATED is reached; scope is cancelled on destroy.
 */
internal suspend fun ScopeResumeCoroutine(
    scope: CoroutineScope,
    host: InjectableActivity,
) {
    // No work is run for the host while it is in the CREATED state.
}
