/*
 * Performs one blocking refresh request to the DRM service and turns its HTTP status and JSON body
 * into a DrmTodayResult. The URL and no-cache headers are built from the attribute. The call runs
 * on the NetworkClient's OkHttp client through Firebase Performance monitoring, and the response
 * is closed in a finally block once read.
 */
package drm.today

import android.net.Uri
import android.util.Log
import kotlinx.serialization.json.Json as JsonCodec
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.obvibex.player.model.DrmTodayAttribute
import java.net.URL
import okhttp3.Request

internal class DrmTodayRefreshCall(
    private val attribute: DrmTodayAttribute,
    private val client: NetworkClient
) {
    fun execute(): DrmTodayResult {
        val url = URL(
            Uri.parse("${attribute.baseUrl}/csl/refresh")
                .buildUpon()
                .appendQueryParameter("operatorId", attribute.operatorId)
                .appendQueryParameter("session", attribute.session)
                .toString()
        )

        val request = Request.Builder()
            .url(url)
            .header("Cache-Control", "no-cache, no-store, max-age=0, must-revalidate")
            .header("Pragma", "no-cache")
            .build()

        // Runs synchronously on the calling thread; an I/O failure here propagates to the caller,
        // since no response exists yet to close.
        val response = FirebasePerfOkHttpClient.execute(
            client.callFactory.newCall(request)
        )

        try {
            val responseCode = response.code
            Log.d("DrmTodayClient", "DrmTodayClient refresh token status code = $responseCode")

            val status = DrmTodayStatus.fromCode(responseCode)
            // A missing body yields an empty string; a byte order mark overrides the declared
            // charset, which defaults to UTF-8.
            val text = response.body?.run {
                source().use { source ->
                    source.readString(
                        source.readBomAsCharset(
                            contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
                        )
                    )
                }
            }.orEmpty()

            // Any decode failure, including an empty body, gives a null payload instead of an
            // error, so the status and token are reported independently.
            val drmTodayToken = try {
                JsonCodec.decodeFromString<DrmTodayPayload>(text)
            } catch (_: Exception) {
                null
            }

            return DrmTodayResult(
                status,
                drmTodayToken
            )
        } finally {
            response.close()
        }
    }
}
