/*
 * Runs one fetch cycle for a CallFactory and schedules the next one. It picks the domain from the
 * previous response, fetches, and on failure either schedules a retry or stops. On success it
 * stores the response, emits a banner, hides the player for a blocked user and schedules the next
 * heartbeat load, all through the owner's shared fields.
 */
package app.fingerprint

import player.media.MediaSettings
import ui.PlayerViewController
import util.parseColorOrNull
import kotlin.coroutines.cancellation.CancellationException

internal class FingerPrintLoader(private val owner: CallFactory) {
    suspend fun run() {
        val result = runCatching {
            val response = owner.response
            val overrideDomain = response?.setting?.advance?.mainDomain
            // On the first run owner.response is null, so owner.defaultDomain is used.
            val mainDomain = if (overrideDomain == null || overrideDomain.isBlank()) owner.defaultDomain else overrideDomain
            val backups = response?.setting?.advance?.backupDomains ?: emptyList()
            CallFactory.fetchFingerPrint(owner, mainDomain, backups)
        }

        // Cancellation is rethrown so that cancelling loadJob ends the cycle instead of counting
        // as a failed fetch.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        val payload = result.getOrNull()
        if (payload == null) {
            val currentAttempts = owner.retryCount
            val maxRetries = owner.response?.setting?.advance?.numberOfRetries ?: 0
            // A retry happens only while retryCount is below numberOfRetries, which defaults to 0,
            // and the retry delay is positive. With 3 retries, the fourth failure in a row
            // schedules nothing and polling stops.
            if (currentAttempts < maxRetries && CallFactory.retryDelay(owner) > 0L) {
                owner.retryCount++
                CallFactory.scheduleLoad(owner, CallFactory.retryDelay(owner))
            }
            return
        }

        // The counter is reset so that each later run of failures gets the full retry allowance.
        owner.retryCount = 0
        owner.response = payload

        val setting = payload.setting
        owner.sink.emit(fingerPrintBanner(setting))

        val userId = MediaSettings.currentUserId.orEmpty()
        // A user is blocked if their id appears in the userIds of any entry.
        val blockedMessage = payload.blockedUsers?.firstOrNull { userId in (it.userIds ?: emptyList()) }
        if (blockedMessage != null) {
            // The cast assumes the sink's view is a PlayerViewController.
            val controller = owner.sink.view as PlayerViewController
            controller.update(false)
            controller.callFactory.loadJob?.cancel()
            controller.callFactory.delayJob?.cancel()
            controller.isPlayerHidden.value = true
            controller.update(false)
            owner.loadJob?.cancel()
            owner.delayJob?.cancel()
        }

        // Seconds are converted to milliseconds, so 30 becomes 30000. A missing interval passes
        // 0L, and this line runs on the blocked path too.
        val heartbeatMillis = payload.setting?.advance?.heartbeatIntervalInSeconds?.times(1000) ?: 0L
        CallFactory.scheduleLoad(owner, heartbeatMillis)
    }

    private fun fingerPrintBanner(setting: FingerPrintSetting?) =
        if (setting?.isFingerprintEnabled == true) {
            FingerPrintBanner(
                appName = MediaSettings.appName ?: "",
                duration = setting.advance?.displayDurationInSeconds?.times(1000),
                textSize = setting.advance?.textSize,
                background = setting.advance?.backgroundColor?.parseColorOrNull(),
                foreground = setting.advance?.textColor?.parseColorOrNull(),
            )
        } else null
}
