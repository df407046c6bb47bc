package fingerprint

import app.fingerprint.CallFactory
import app.fingerprint.FingerPrintLoader
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The first fingerprint load of a playback, launched in the loader's scope; later loads schedule
 * themselves. The second argument is the unused completion of the form callers build it in.
 */
class FingerPrintLoadTask(private val loader: CallFactory, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FingerPrintLoader(loader).run()
    }
}
