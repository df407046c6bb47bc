/*
 * Waits the given milliseconds, then starts a FingerPrintLoader on the owner's scope and stores
 * that job as owner.loadJob.
 */
package app.fingerprint

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class FingerPrintDelayedLaunch(
    private val delay: Long,
    private val owner: CallFactory
) {
    suspend fun run() {
        delay(delay)
        owner.loadJob = owner.scope.launch {
            FingerPrintLoader(owner).run()
        }
    }
}
