package app.fingerprint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the watermark (fingerprint) settings of the content being played, then again every
 * heartbeat: FingerPrintLoader hands the banner to [sink] and hides the player of a blocked user.
 * [fingerprint] is the fingerprint server's URL; [appName] and [contentId] are sent with each request.
 */
class CallFactory(val scope: CoroutineScope, val sink: FingerPrintSink) {
    var fingerprint: String? = null

    var appName: String = ""

    var contentId: String = ""

    /** The last settings received; their retry and heartbeat intervals drive the next loads. */
    var response: FingerPrintResponse? = null

    var retryCount: Int = 0

    var loadJob: Job? = null

    var delayJob: Job? = null

    val defaultDomain: String
        get() = fingerprint.orEmpty()

    companion object {
        /** The settings from the first domain that answers: the main one, then the backups in order. */
        suspend fun fetchFingerPrint(owner: CallFactory, mainDomain: String, backups: List<String>): FingerPrintResponse? =
            withContext(Dispatchers.IO) {
                (listOf(mainDomain) + backups).firstNotNullOfOrNull { domain ->
                    runCatching { FingerPrintFetchJob(owner.appName, domain, owner.contentId).run() }.getOrNull()
                }
            }

        /** The wait before retrying a failed load, from the last settings (seconds to ms). */
        fun retryDelay(owner: CallFactory): Long =
            (owner.response?.setting?.advance?.heartbeatRetryIntervalInSeconds ?: 0L) * 1000

        /** Loads again after [delay] ms; without a positive delay there is no next load. */
        fun scheduleLoad(owner: CallFactory, delay: Long) {
            if (delay <= 0L) return
            owner.delayJob?.cancel()
            owner.delayJob = owner.scope.launch {
                FingerPrintDelayedLaunch(delay, owner).run()
            }
        }
    }
}
