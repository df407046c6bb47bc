package app.graphql

import androidx.test.core.app.ApplicationProvider
import app.auth.NextStep
import app.config.ClientConfig
import app.model.OtpChannel
import app.content.ScreenScale
import app.network.GenericErrorResult
import app.network.ApiClient
import app.network.ApiClient2
import app.secure.SecureStorage
import config.AppConfig
import config.ConfigHolderProvider
import config.LocalConfig
import config.PlatformInfo
import kotlinx.coroutines.runBlocking
import model.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendStandIn

/** Sign-in by phone, OTP and passcode against the identity stand-in, as the auth repository calls it. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private lateinit var auth: AuthRemoteDataSource

    @Before
    fun setUp() {
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = false),
        )
        val session = ClientConfig(SecureStorage(ApplicationProvider.getApplicationContext()))
        auth = AuthRemoteDataSource(ApiClient(session), ApiClient2(session), session)
    }

    @Test
    fun aNewPhoneSignsUpByOtpAndAWrongOtpIsRefused() = runBlocking {
        val phone = "0912345678"
        val start = auth.signIn(phone, "", "challenge")
        assertEquals(NextStep.OTP_CHANNEL_REQUIRED, start.nextStep)
        assertEquals(true, start.isNewUser)
        auth.requestOtp(start.deviceSession, OtpChannel.SMS)

        val wrong = runCatching { auth.checkPasscode("000000".takeIf { it != BackendStandIn.lastOtp(phone) } ?: "111111", start.deviceSession) }
        assertEquals(NextStep.OTP_REQUIRED, (wrong.exceptionOrNull() as GenericErrorResult).errorResponse?.nextStep)

        val right = auth.checkPasscode(BackendStandIn.lastOtp(phone), start.deviceSession)
        assertEquals(NextStep.PASSCODE_REQUIRED, right.nextStep)
    }

    @Test
    fun aKnownPhoneSignsInWithItsPasscode() = runBlocking {
        val wrong = auth.signIn("0900000001", "999999", "challenge")
        assertEquals(NextStep.PASSCODE_REQUIRED, wrong.nextStep)
        val right = auth.signIn("0900000001", "123456", "challenge", deviceSession = wrong.deviceSession)
        assertNotNull(right.authorizationCode)
        assertTrue(right.nextStep == null)
    }
}
