package app.fingerprint

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Where the fingerprint loader puts the banner to show (null: none), with the player [view] it
 * belongs to.
 */
class FingerPrintSink(val view: Any?) {
    private val current = MutableStateFlow<FingerPrintBanner?>(null)

    val banner: StateFlow<FingerPrintBanner?> = current

    suspend fun emit(banner: FingerPrintBanner?) {
        current.emit(banner)
    }
}
