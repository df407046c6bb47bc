package app.io

import app.logging.AppLog

/** Logs a failure the caller goes on past (its stack trace, under the app's log tag). */
fun logError(error: Throwable) {
    AppLog.logger.e(error, error.toString())
}
