/*
 * Logs to Logcat under one fixed tag and, when remoteLogEnabled is set, first reports the same
 * "[key]msg" text to remoteLogger under a category name. Each function logs only when logLevel
 * reaches its threshold: error 1, info 2, debug 3, warning and verbose 4.
 */
@file:JvmName("ComposeHelpersKt")
@file:JvmMultifileClass

package app.subscription3

import android.util.Log
import app.metrics.AnalyticsReporter
import telemetry.ClientInfo

const val LOG_SILENT = 0
const val LOG_OFF = 0
var remoteLogger: AnalyticsReporter? = null
var remoteLogEnabled = false
/**
 * The default of 0 (the value of both LOG_SILENT and LOG_OFF) turns every function off, since the
 * lowest threshold is 1.
 */
var logLevel = 0
@Volatile
var ready = true

fun logVerbose(key: String?, msg: String?) {
	if (logLevel >= 4) {
		// While remoteLogger is null, nothing is reported even with remoteLogEnabled set, but the
		// Logcat line below is still written.
		if (remoteLogEnabled)
			remoteLogger?.report(ClientInfo("Trace", "[$key]$msg"))

		Log.v("DRARIBEX", "[$key]$msg")
	}
}

fun logDebug(key: String?, msg: String?) {
	if (logLevel >= 3) {
		if (remoteLogEnabled)
			remoteLogger?.report(ClientInfo("Debug", "[$key]$msg"))

		Log.d("DRARIBEX", "[$key]$msg")
	}
}

fun logWarning(key: String?, msg: String?) {
	if (logLevel >= 4) {
		if (remoteLogEnabled)
			remoteLogger?.report(ClientInfo("Warning", "[$key]$msg"))

		Log.w("DRARIBEX", "[$key]$msg")
	}
}

fun logInfo(key: String?, msg: String?) {
	if (logLevel >= 2) {
		if (remoteLogEnabled)
			remoteLogger?.report(ClientInfo("Infos", "[$key]$msg"))

		Log.i("DRARIBEX", "[$key]$msg")
	}
}

fun logError(key: String?, msg: String?) {
	if (logLevel >= 1) {
		if (remoteLogEnabled)
			remoteLogger?.report(ClientInfo("Error", "[$key]$msg"))

		Log.e("DRARIBEX", "[$key]$msg")
	}
}
