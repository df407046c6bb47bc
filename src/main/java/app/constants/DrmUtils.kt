/*
 * Helpers for playback failures: extracting an extension from a path or URL, finding an HTTP
 * response-code exception in a cause chain, and turning a PlaybackException into a DrmFailure. The
 * mapping checks for an HTTP 403 first, then the device's DRM security level, then the error code
 * itself.
 */
package app.constants

import android.media.MediaDrm
import androidx.media3.common.PlaybackException as PlaybackError
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException as HttpDataSourceException
import app.playback.DrmErrorCode
import app.playback.DrmFailure
import java.util.UUID

val WIDEVINE_UUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)

/**
 * Splits on the last dot in the whole string, then cuts at the first '?'. "clip.mp4?x=1" gives
 * "mp4". A dot inside the query wins, so "a.mp4?v=1.2" gives "2". No dot, or a trailing dot, gives
 * "".
 */
fun String.getFileExtension(): String {
    val lastDotIndex = this.lastIndexOf(".")
    if (lastDotIndex < 0 || lastDotIndex >= this.length - 1) return ""
    val ext = this.substring(lastDotIndex + 1)
    val queryIndex = ext.indexOf('?')
    return if (queryIndex > 0) ext.substring(0, queryIndex) else ext
}


/**
 * Matches the exact class only, so subclasses are not returned. It stops when the cause is null or
 * is the throwable itself.
 */
fun findHttpCause(t: Throwable): Throwable? {
    if (t::class.java == HttpDataSourceException::class.java) return t
    return if (t.cause != null && t != t.cause) {
        t.cause?.let { findHttpCause(it) }
    } else null
}

/**
 * An HTTP 403 anywhere in the chain maps to FORBIDDEN. On an L1 device, DRM_SYSTEM_ERROR and
 * DRM_SCHEME_UNSUPPORTED are left out of the exact match. Otherwise the code is rounded down to
 * its thousand, so 6004 tries 6000; this step searches every entry, including the excluded two. If
 * nothing matches, the result is UNSPECIFIED.
 */
fun mapDrmError(p: PlaybackError): DrmFailure {
    val http = findHttpCause(p) as? HttpDataSourceException
    if (http?.responseCode == 403) {
        return DrmFailure(DrmErrorCode.FORBIDDEN)
    }
    val hasL1 = try {
        // The MediaDrm is released in finally; any exception while opening or querying it counts
        // as not L1.
        val drm = MediaDrm(WIDEVINE_UUID)
        try {
            drm.getPropertyString("securityLevel").uppercase() == "L1"
        } finally {
            drm.release()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
    val codes = DrmErrorCode.entries.filter {
        if (hasL1) it != DrmErrorCode.DRM_SYSTEM_ERROR
                && it != DrmErrorCode.DRM_SCHEME_UNSUPPORTED
        else true
    }
    var code = codes.firstOrNull { it.code == p.errorCode }
    if (code == null) {
        // Fall back to the code's group (multiple of 1000)
        val rem = p.errorCode % 1000
        code = DrmErrorCode.entries.firstOrNull { it.code == p.errorCode - rem }
        if (code == null) {
            code = DrmErrorCode.UNSPECIFIED
        }
    }
    return DrmFailure(code)
}
