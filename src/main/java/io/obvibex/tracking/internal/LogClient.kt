/*
 * Posts a batch of RecordLog entries as one JSON body to a logging endpoint on the injected
 * dispatcher. The entries are wrapped in a LogRequest with a fixed platform tag, and the call
 * reports whether the server answered 200.
 */
package io.obvibex.tracking.internal

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import tracking.model.RecordLog

class LogClient(
    internal val loggingUrl: String,
    internal val apiKey: String,
    internal val apiToken: String,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Returns true only for status 200, so other 2xx codes such as 204 give false; I/O failures
     * propagate as exceptions rather than returning false.
     */
    suspend fun sendLogs(records: List<RecordLog>): Boolean = withContext(dispatcher) {
        val requestModel = LogRequest(
            platform = "android_tv",
            payloads = records
        )

        val url = URL(loggingUrl)
        val urlConnection = (FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection).apply {
            requestMethod = "POST"
            connectTimeout = 10000
            readTimeout = 15000
            doOutput = true
            // apiKey is used as the header name and apiToken as that header's value.
            setRequestProperty(apiKey, apiToken)
            setRequestProperty("Content-Type", "application/json")
        }

        try {
            val outputStream: OutputStream = BufferedOutputStream(urlConnection.outputStream)
            val writer = BufferedWriter(OutputStreamWriter(outputStream, Charsets.UTF_8))
            try {
                writer.write(Json.encodeToString(LogRequest.serializer(), requestModel))
                writer.flush()
            } finally {
                // The body is written and closed here, before responseCode is read on the next
                // step.
                writer.close()
                outputStream.close()
            }

            val responseCode = urlConnection.responseCode
            responseCode == HttpURLConnection.HTTP_OK
        } finally {
            // This runs even when writing the body or reading the status throws, so the connection
            // is released on every path.
            urlConnection.disconnect()
        }
    }
}
