/*
 * Checks sender admission through CastReceiverContext. Each test first rebuilds the shared
 * receiver context, then connects a sender whose launch request may carry credentials, and reads
 * back whether the sender was admitted.
 */
package app.cast

import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.CredentialsData
import com.google.android.gms.cast.tv.CastLaunchRequest
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.SenderInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The receiver admits a sender only when its launch credentials are JSON naming its device. */
@RunWith(RobolectricTestRunner::class)
class CastLaunchTest {
    @Before
    fun init() = CastReceiverContext.initInstance(ApplicationProvider.getApplicationContext())

    /**
     * Returns whether connectSender admitted the sender. It also asserts that the receiver's
     * sender list agrees: an admitted id must appear in it, and a refused one must not.
     */
    private fun connect(id: String, credentials: String?): Boolean {
        // A null credentials string sends a launch request with no CredentialsData at all, which
        // is the case the "sender-none" check relies on.
        val data = credentials?.let { CredentialsData.Builder().setCredentials(it).build() }
        val connected = CastReceiverContext.getInstance().connectSender(SenderInfo(id, CastLaunchRequest(data)))
        assertTrue(connected == CastReceiverContext.getInstance().senders.any { it.senderId == id })
        return connected
    }

    @Test
    fun credentialsNamingTheDeviceAreAccepted() {
        assertTrue(connect("sender-phone", """{"deviceName":"Living room phone"}"""))
    }

    @Test
    fun missingOrBlankDeviceNamesAreRefused() {
        // Three refusals: no credentials, JSON without a deviceName, and a deviceName of only
        // spaces. So the name must be present and non-blank.
        assertFalse(connect("sender-none", null))
        assertFalse(connect("sender-empty", "{}"))
        assertFalse(connect("sender-blank", """{"deviceName":"  "}"""))
    }

    @Test
    fun credentialsThatAreNotJsonAreRefused() {
        assertFalse(connect("sender-garbled", "not json"))
    }
}
