package app.logging

import android.util.Log

/**
 * The app's log facade, where Timber's Forest stood in the original build: tag(..) names the tag of
 * the messages that follow (some callers write it logger.v(..)); messages go to android.util.Log.
 */
object AppLog {
    private var currentTag: String = "SeeNow"

    val logger: AppLog
        get() = this

    fun tag(tag: String): AppLog {
        currentTag = tag
        return this
    }

    fun v(tag: String): AppLog = tag(tag)

    fun i(message: String) {
        Log.i(currentTag, message)
    }

    /** A log call whose message was not kept in the code: it writes nothing. */
    fun i() {}

    fun i(message: () -> String) {
        Log.i(currentTag, message())
    }

    fun e(message: () -> String) {
        Log.e(currentTag, message())
    }

    fun e(t: Throwable?, message: String) {
        Log.e(currentTag, message, t)
    }
}
