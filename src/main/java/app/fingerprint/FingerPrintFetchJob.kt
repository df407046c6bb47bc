/*
 * Sends a GET request to the fingerprint endpoint with the app name and an optional content id as
 * query parameters. It reads the whole body as UTF-8 and decodes it into a FingerPrintResponse.
 * Network and HTTP errors leave run as exceptions, a body that does not parse gives null, and the
 * connection is disconnected either way.
 */
package app.fingerprint

import app.constants.ConstantHolder
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import settings.PlayerSettings
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

internal class FingerPrintFetchJob(
    private val appName: String,
    private val baseUrl: String,
    private val contentId: String
) {
    fun run(): FingerPrintResponse? {
        // An empty appName falls back to PlayerSettings.defaultAppName.
        val resolvedAppName = if (appName.isEmpty()) PlayerSettings.defaultAppName else appName
        val urlStr = StringBuilder(baseUrl).apply {
            append("?app_name=").append(URLEncoder.encode(resolvedAppName, "UTF-8"))
            // content_id is left out when empty; for example, app "My App" gives
            // "?app_name=My+App".
            if (contentId.isNotEmpty()) {
                append("&content_id=").append(URLEncoder.encode(contentId, "UTF-8"))
            }
        }.toString()

        val connection = FirebasePerfUrlConnection.instrument(URL(urlStr).openConnection()) as HttpURLConnection
        connection.requestMethod = "GET"
        // Timeouts are in milliseconds: 10 s to connect and 15 s to read.
        connection.connectTimeout = 10000
        connection.readTimeout = 15000

        return try {
            // For HTTP error statuses, getInputStream throws an IOException, which skips parsing
            // and reaches the caller.
            val body = BufferedReader(InputStreamReader(BufferedInputStream(connection.inputStream), Charsets.UTF_8))
                .use { it.readText() }

            // A body that cannot be parsed yields no response
            try {
                ConstantHolder.json.decodeFromString<FingerPrintResponse>(body)
            } catch (e: Exception) {
                null
            }
        } finally {
            connection.disconnect()
        }
    }
}
