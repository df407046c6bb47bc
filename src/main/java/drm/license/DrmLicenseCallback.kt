/*
 * Fetches DRM licenses and provisioning responses over HTTP for a media3 player. executeKeyRequest
 * chooses the license URL and builds headers for the DRM scheme. For the DRM_TODAY key type it
 * also adds a Base64 JSON custom-data header and extends the URL path and query. It then posts
 * through the shared executeLicenseRequest, which follows up to five 307/308 redirects and wraps
 * any failure in MediaDrmCallbackException. Widevine responses may then be rewritten by
 * drmKeyParser. The constructor sets the factory, parser, default URL and key type, while
 * drmAttribute has to be assigned afterwards to take effect.
 */
package drm.license

import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.media3.common.C
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSourceInputStream
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.datasource.StatsDataSource
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.MediaDrmCallback
import androidx.media3.exoplayer.drm.MediaDrmCallbackException

import io.obvibex.player.drm.DrmKeyType

import com.google.common.collect.ImmutableMap
import com.google.common.io.ByteStreams

import io.obvibex.player.drm.DrmKeyParser
import io.obvibex.player.model.DrmTodayAttribute

import java.util.Random
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

class DrmLicenseCallback : MediaDrmCallback {
    /**
     * Read only when drmLicenseType is DRM_TODAY, and then cast to DrmTodayAttribute. While it is
     * null, neither the custom-data header nor the assetId query parameter is added.
     */
    @JvmField
    var drmAttribute: Any? = null

    /**
     * Always holds the constructor's String and is cast back to String when used. It stands in for
     * the request's URL when that URL is empty or forceDefaultLicenseUrl is true.
     */
    @JvmField
    val defaultLicenseUrl: Any?

    @JvmField
    var keyRequestProperties: Any? = null

    /**
     * Cast to DefaultHttpDataSource.Factory for every request. executeLicenseRequest asserts it
     * non-null before its try block, so a null surfaces as NullPointerException rather than
     * MediaDrmCallbackException.
     */
    @JvmField
    val httpDataSourceFactory: Any?

    @JvmField
    var drmKeyParser: Any? = null

    /**
     * When true, defaultLicenseUrl replaces the URL carried by the key request, even a non-empty
     * one.
     */
    @JvmField
    var forceDefaultLicenseUrl: Boolean = false

    /**
     * Compared by identity with DrmKeyType.DRM_TODAY to choose both the header set and whether the
     * license URL is rewritten.
     */
    @JvmField
    var drmLicenseType: Any? = null

    constructor(
        defaultLicenseUrl: String,
        factory: DefaultHttpDataSource.Factory?,
        parser: DrmKeyParser?,
        drmLicenseType: DrmKeyType
    ) {
        this.defaultLicenseUrl = defaultLicenseUrl
        forceDefaultLicenseUrl = false
        httpDataSourceFactory = factory
        drmKeyParser = parser
        this.drmLicenseType = drmLicenseType
        // The non-DRM_TODAY path casts this map back to LinkedHashMap<String, String> and locks on
        // it, so any replacement must keep that type.
        keyRequestProperties = LinkedHashMap<String, String>()
    }

    /**
     * Builds headers, resolves the final URL, posts request.data and returns the body, possibly
     * replaced by the Widevine parser result.
     */
    @Throws(MediaDrmCallbackException::class)
    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): MediaDrmCallback.Response {
        var licenseUrl: String? = request.licenseServerUrl
        // An empty or null URL from the request falls back to the default, so the request URL wins
        // only when present and not overridden.
        if (forceDefaultLicenseUrl || TextUtils.isEmpty(licenseUrl)) {
            licenseUrl = defaultLicenseUrl as String?
        }
        if (TextUtils.isEmpty(licenseUrl)) {
            // With no URL at all, the error reports an empty Uri, no response headers and 0 bytes
            // read.
            val dataSpec = DataSpec.Builder().setUri(Uri.EMPTY).build()
            throw MediaDrmCallbackException(
                dataSpec,
                Uri.EMPTY,
                ImmutableMap.of(),
                0L,
                IllegalStateException("No license URL")
            )
        }
        val requestHeaders: MutableMap<String, String> = HashMap()
        val isPlayReady = C.PLAYREADY_UUID == uuid
        val isWidevine = C.WIDEVINE_UUID == uuid
        val isClearKey = C.CLEARKEY_UUID == uuid
        // PlayReady gets text/xml and ClearKey gets application/json. Widevine and any other
        // scheme get application/octet-stream.
        requestHeaders["Content-Type"] =
            if (isPlayReady) "text/xml" else if (isClearKey) "application/json" else "application/octet-stream"
        // PlayReady servers expect a SOAPAction header naming the license acquisition action.
        if (isPlayReady) {
            requestHeaders["SOAPAction"] = "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense"
        }
        // In this branch keyRequestProperties is not sent at all; only the custom-data header is
        // added.
        if (drmLicenseType === DrmKeyType.DRM_TODAY) {
            val drmTodayAttribute = drmAttribute as DrmTodayAttribute?
            val extraProperties: MutableMap<String, String> = HashMap()
            // The JSON carries userId, sessionId and merchant. A JSONException yields null, so the
            // header is skipped rather than the request failing.
            val customData: String? = if (drmTodayAttribute != null) {
                val json = JSONObject()
                try {
                    json.put("userId", drmTodayAttribute.userId)
                    json.put("sessionId", drmTodayAttribute.sessionId)
                    json.put("merchant", drmTodayAttribute.merchant)
                    Log.d("DrmTodayHelper", "DrmTodayHelper getCustomDataJSON created")
                    json.toString()
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            if (customData != null) {
                // UTF-8 bytes are Base64 encoded with NO_WRAP so the header value stays on one
                // line.
                val bytes = customData.toByteArray(Charsets.UTF_8)
                extraProperties["dt-custom-data"] = Base64.encodeToString(bytes, Base64.NO_WRAP)
            }
            requestHeaders.putAll(extraProperties)
        } else {
            val properties = keyRequestProperties as LinkedHashMap<String, String>
            // The shared map is copied under its own lock. Because it is copied after Content-Type
            // and SOAPAction, entries with those names override the defaults.
            synchronized(properties) { requestHeaders.putAll(properties) }
        }

        val dataSourceFactory = httpDataSourceFactory as DefaultHttpDataSource.Factory?
        if (drmLicenseType === DrmKeyType.DRM_TODAY) {
            val drmTodayAttribute = drmAttribute as DrmTodayAttribute?
            val url: Uri = Uri.parse(licenseUrl!!)
            val uriBuilder: Uri.Builder = url.buildUpon()
            val isWiseView: Boolean = uuid == C.WIDEVINE_UUID
            // Widevine requests get one proxy path and every other scheme gets the other.
            // appendEncodedPath adds it after the existing path without re-encoding.
            val path =
                if (isWiseView) "license-proxy-widevine/cenc/" else "license-proxy-headerauth/drmtoday/RightsManager.asmx"
            uriBuilder.appendEncodedPath(path)

            // Random id attached to each license request.
            val logRequestRd: String = generateRandomHex(16)
            // 16 random bytes become a 32-character lowercase hex value.
            uriBuilder.appendQueryParameter("logRequestId", logRequestRd)
            // assetId is added only when both the attribute and its assetId are non-null.
            if (drmTodayAttribute?.assetId != null) {
                uriBuilder.appendQueryParameter("assetId", drmTodayAttribute.assetId)
            }
            val uri: Uri = uriBuilder.build()
            // Only the URL changes here; the headers built above are sent unchanged.
            licenseUrl = uri.toString()
        }
        var keyResponse = executeLicenseRequest(
            dataSourceFactory,
            licenseUrl, request.data, requestHeaders
        )
        // Only Widevine responses are post-processed. The parser gets the body decoded as UTF-8,
        // and a missing parser or a null result keeps the raw bytes.
        if (isWidevine) {
            try {
                val parser = drmKeyParser as DrmKeyParser?
                if (parser != null) {
                    val parsed = parser.parse(Util.fromUtf8Bytes(keyResponse))
                    if (parsed != null) {
                        keyResponse = parsed
                    }
                }
            } catch (e: Exception) {
                // Keep the unparsed response when parsing fails.
            }
        }
        return MediaDrmCallback.Response(keyResponse)
    }

    /**
     * Produces 2 * size lowercase hex characters. Masking with 0xff keeps negative bytes to two
     * digits: byte -1 becomes 255 and prints "ff".
     */
    private fun generateRandomHex(size: Int): String {
        val randomBytes = ByteArray(size)
        Random().nextBytes(randomBytes)
        val hex = StringBuilder(2 * size)
        for (i in 0 until size) {
            hex.append(
                String.format(
                    "%02x",
                    randomBytes[i].toInt() and 0xff
                )
            )
        }
        return hex.toString()
    }

    @Throws(MediaDrmCallbackException::class)
    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): MediaDrmCallback.Response {
        // The provisioning data is decoded as UTF-8 and appended to the default URL after
        // "&signedRequest=". It is then posted with a null body and no extra headers.
        val url: String = request.defaultUrl + "&signedRequest=" + Util.fromUtf8Bytes(request.data)
        return MediaDrmCallback.Response(executeLicenseRequest(
            httpDataSourceFactory as DefaultHttpDataSource.Factory?,
            url,
            null,
            emptyMap()
        ))
    }

    companion object {
        /**
         * Because the check is redirectCount++ < 5, counts 0 through 4 pass. Five redirects are
         * followed and a sixth 307/308 is rethrown.
         */
        private const val MAX_MANUAL_REDIRECTS = 5

        /**
         * Posts the body with gzip allowed and returns the whole response. StatsDataSource wraps
         * the source so a failure can report the last opened URI, the response headers and the
         * bytes read.
         */
        @JvmStatic
        @Throws(MediaDrmCallbackException::class)
        fun executeLicenseRequest(
            dataSourceFactory: DefaultHttpDataSource.Factory?,
            url: String?,
            httpBody: ByteArray?,
            requestProperties: Map<String, String>
        ): ByteArray {
            val dataSource = StatsDataSource(dataSourceFactory!!.createDataSource())
            val requestDataSpec: DataSpec = DataSpec.Builder()
                .setUri(Uri.parse(url!!))
                .setHttpRequestHeaders(requestProperties)
                .setHttpMethod(DataSpec.HTTP_METHOD_POST)
                .setHttpBody(httpBody)
                .setFlags(DataSpec.FLAG_ALLOW_GZIP)
                .build()
            // dataSpec is replaced on each redirect, while requestDataSpec stays the original for
            // error reporting.
            var redirectCount = 0
            var dataSpec = requestDataSpec
            try {
                while (true) {
                    // Each attempt opens a new stream over the same dataSource, so its stats
                    // reflect the latest attempt.
                    val dataSourceInputStream = DataSourceInputStream(dataSource, dataSpec)
                    val response: ByteArray = try {
                        ByteStreams.toByteArray(dataSourceInputStream)
                    } catch (e: InvalidResponseCodeException) {
                        // Follow 307 and 308 redirects manually.
                        val manuallyRedirect: Boolean =
                            ((e.responseCode == 307 || e.responseCode == 308)
                                    && redirectCount++ < MAX_MANUAL_REDIRECTS)
                        // A redirect is followed only for 307/308 within the limit and with a
                        // Location header. Otherwise the original exception is rethrown and
                        // wrapped by the outer catch.
                        val redirectUrl: String? = if (manuallyRedirect) getRedirectUrl(e) else null
                        if (redirectUrl == null) {
                            throw e
                        }
                        // Only the URI changes, so the method, body, headers and gzip flag carry
                        // over to the redirected request.
                        dataSpec = dataSpec.buildUpon().setUri(redirectUrl).build()
                        continue
                    } finally {
                        // Runs on every path, including the continue after a redirect, so each
                        // attempt's stream is closed before the next opens.
                        Util.closeQuietly(dataSourceInputStream)
                    }
                    return response
                }
            } catch (e: Exception) {
                // Every exception, including a rethrown InvalidResponseCodeException, is wrapped
                // with the original spec and the last attempt's stats.
                throw MediaDrmCallbackException(
                    requestDataSpec,
                    dataSource.lastOpenedUri!!,
                    dataSource.responseHeaders,
                    dataSource.bytesRead,
                    e
                )
            }
        }

        /**
         * Returns the first Location header value, or null when the header is absent or has no
         * values.
         */
        private fun getRedirectUrl(exception: InvalidResponseCodeException): String? {
            val headerFields: Map<String, List<String>> = exception.headerFields
            val locationHeaders = headerFields["Location"]
            if (locationHeaders != null && !locationHeaders.isEmpty()) {
                return locationHeaders[0]
            }
            return null
        }
    }
}
