package app.tracking

import android.content.Context
import config.TrackingConfiguration
import io.obvibex.tracking.internal.Tracking
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The tracking SDK's entry point: [tracking] stays null until the application calls [init], and
 * callers skip tracking while it is null.
 */
object Account {
    @JvmStatic
    var tracking: Tracking? = null

    fun init(
        context: Context,
        configuration: TrackingConfiguration,
        accessTokenProvider: () -> String,
        vidProvider: () -> String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ) {
        tracking = Tracking.default(context, configuration, accessTokenProvider, vidProvider, dispatcher)
    }

    /** Sends a log record at once (an API or player error, for example), when tracking is set up. */
    @JvmStatic
    fun logError(uid: String?, name: String, message: String, attr: Map<String, String>?, statusCode: Int?) {
        tracking?.sendLogEvent(uid, name, message, attr, statusCode)
    }
}
