/*
 * Turns a failed network request into an error log entry: the request text, status code and
 * message go into a log line and a parameter map, tagged with the current user's id.
 */
package app.di

import app.tracking.Account as ErrorLogger
import app.network.ErrorRequestInformation
import vn.norsato.seenow.tv.MainApplication

class CastErrorReporter(val application: MainApplication) {

    fun reportError(info: ErrorRequestInformation) {
        val clientInfo = application.userSession
        val configValue = clientInfo.userId
        val request = info.request.toString()
        val errorCode = info.statusCode.toString()
        val errorMessage = info.message
        val logMessage = "$request call fail, errorCode = $errorCode, errorMessage = $errorMessage"
        val paramsMap = mapOf(
            "ERROR_CODE" to errorCode,
            "ERROR_MESSAGE" to errorMessage
        )
        // A non-numeric code becomes null, and 428 and 429 are logged as 500. For example, 429 is
        // reported as code 500 while the ERROR_CODE parameter still reads 429.
        val errorCodeInt = errorCode.toIntOrNull()?.let {
            when (it) {
                428, 429 -> 500
                else -> it
            }
        }
        ErrorLogger.logError(configValue, request, logMessage, paramsMap, errorCodeInt)
    }
}
