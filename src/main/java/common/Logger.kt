package common

import app.subscription3.logDebug
import app.subscription3.logError
import app.subscription3.logInfo
import app.subscription3.logVerbose
import app.subscription3.logWarning

/** The SDK's logger, by level; each level goes through the SDK's log functions and their log level. */
object Logger {
    fun error(tag: String?, message: String?) = logError(tag, message)

    fun warn(tag: String?, message: String?) = logWarning(tag, message)

    fun info(tag: String?, message: String?) = logInfo(tag, message)

    fun debug(tag: String?, message: String?) = logDebug(tag, message)

    fun verbose(tag: String?, message: String?) = logVerbose(tag, message)

    fun trace(tag: String?, message: String?) = logVerbose(tag, message)

    /** Logs an error with the exception's message appended to log. */
    fun log(e: Exception, log: StringBuilder, tag: String) = com.draribex.plugin.adapters.base.logError(e, log, tag)
}
