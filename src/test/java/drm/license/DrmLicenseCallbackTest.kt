/*
 * Checks how DrmLicenseCallback reports failed licence requests. Each test calls executeKeyRequest
 * directly and unwraps the MediaDrmCallbackException it throws to reach the underlying cause. One
 * test sends the request to the BackendStandIn server's /drm path, which answers 403. The other
 * gives the callback an empty licence URL.
 */
package drm.license

import androidx.media3.common.C
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import io.obvibex.player.drm.DrmKeyType
import io.obvibex.player.internal.drm.DefaultDrmKeyParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class DrmLicenseCallbackTest {
    /**
     * As a class rule, the server starts once and serves both tests.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    @Test
    fun licenceRefusedByTheServerEndsInTheCallbackError() {
        val callback = DrmLicenseCallback(
            BackendStandIn.BASE_URL + "/drm",
            DefaultHttpDataSource.Factory(),
            DefaultDrmKeyParser(),
            DrmKeyType.DEFAULT,
        )
        val error = runCatching {
            callback.executeKeyRequest(C.WIDEVINE_UUID, ExoMediaDrm.KeyRequest(byteArrayOf(1, 2, 3), ""))
        }.exceptionOrNull()
        assertTrue(error is MediaDrmCallbackException)
        // The cast throws if the cause is any other exception, so an unexpected cause fails the
        // test here instead of at the status check.
        val cause = error!!.cause as HttpDataSource.InvalidResponseCodeException
        assertEquals(403, cause.responseCode)
    }

    @Test
    fun noLicenceUrlFailsWithoutARequest() {
        // Both the URL and the key parser are empty here. The expected cause is an
        // IllegalStateException, not an HTTP response error.
        val callback = DrmLicenseCallback("", DefaultHttpDataSource.Factory(), null, DrmKeyType.DEFAULT)
        val error = runCatching {
            callback.executeKeyRequest(C.WIDEVINE_UUID, ExoMediaDrm.KeyRequest(byteArrayOf(1), ""))
        }.exceptionOrNull()
        assertTrue(error is MediaDrmCallbackException)
        assertTrue(error!!.cause is IllegalStateException)
    }
}
