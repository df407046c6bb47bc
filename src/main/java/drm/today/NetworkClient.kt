/*
 * Holds one OkHttp client with 10 s connect and 15 s read timeouts that retries failed
 * connections.
 */
package drm.today

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal class NetworkClient {
    val callFactory: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10_000L, TimeUnit.MILLISECONDS)
        .readTimeout(15_000L, TimeUnit.MILLISECONDS)
        .retryOnConnectionFailure(true)
        .build()
}
