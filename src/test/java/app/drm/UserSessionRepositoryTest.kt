/*
 * Signs a viewer in against the BackendStandIn server with a PKCE code flow, then checks what
 * UserSessionRepository and the SessionHelper over it report. The sign-in calls and the repository
 * share one ClientConfig session built in setUp. The profile request after exchangeToken therefore
 * runs over the same session the token exchange used. The second test makes the profile request
 * with no sign-in steps before it.
 */
package app.drm

import androidx.test.core.app.ApplicationProvider
import app.config.ClientConfig
import app.content.ScreenScale
import app.dorleza.request.ExchangeTokenRequest
import app.graphql.AuthRemoteDataSource
import app.graphql.UserApiClient
import app.model.serializers.ActionItem
import app.network.ApiClient
import app.network.ApiClient2
import app.plans.SessionHelper
import app.secure.SecureStorage
import config.AppConfig
import config.ConfigHolderProvider
import config.ErrorReporter
import config.LocalConfig
import config.PlatformInfo
import java.security.MessageDigest
import java.util.Base64
import kotlinx.coroutines.runBlocking
import model.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendStandIn
import vn.norsato.seenow.tv.base.UiState

/** The signed-in viewer's profile, as the session class over UserSessionRepository hands it to the screens. */
@RunWith(RobolectricTestRunner::class)
class UserSessionRepositoryTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private lateinit var session: ClientConfig
    private lateinit var repository: UserSessionRepository

    @Before
    fun setUp() {
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = false),
            scope = ErrorReporter { },
        )
        session = ClientConfig(SecureStorage(ApplicationProvider.getApplicationContext()))
        // UserApiClient receives both ApiClient and ApiClient2 over the same session.
        repository = UserSessionRepository(UserApiClient(ApiClient(session), ApiClient2(session), session))
    }

    @Test
    fun theSignedInViewersProfileFillsTheSessionState() = runBlocking {
        val auth = AuthRemoteDataSource(ApiClient(session), ApiClient2(session), session)
        val verifier = "a-verifier-of-this-test"
        // The challenge is the SHA-256 digest of the verifier, Base64url-encoded without padding,
        // the S256 form of PKCE. The verifier itself is sent only in exchangeToken.
        val challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        // From this first call only its deviceSession is used. The second call passes it along
        // with another code and yields the authorizationCode.
        val step = auth.signIn("0900000001", "999999", challenge)
        val code = auth.signIn("0900000001", "123456", challenge, deviceSession = step.deviceSession).authorizationCode
        // clientId matches the client id given to LocalConfig in setUp.
        auth.exchangeToken(ExchangeTokenRequest(codeVerifier = verifier, grantType = "authorization_code", authorizationCode = code, clientId = "seenow-tv"))
        // The helper is built over the same repository with 0. The Idle assertion shows its state
        // before any profile call.
        val sessionState = SessionHelper(repository, 0)
        assertEquals(UiState.Idle, sessionState.session.state.value)

        // The result holds a nullable profile, and !! fails the test if it is null.
        val profile = repository.refreshProfile().getOrThrow()!!
        assertEquals("Test Viewer", profile.name)
        assertEquals("tester@seenow.example", profile.email)
        assertEquals("1990-01-01", profile.dob)
        // The profile fetched through the repository appears in the helper's userSource state, so
        // the helper reflects the repository's loads.
        assertEquals(UiState.Success(profile), sessionState.userSource.state.value)
        assertEquals(profile.subscriptions, sessionState.getSubscriptions())
        // ConfigRefresher clears the viewer's watch history through the same repository.
        ConfigRefresher(repository)()
    }

    @Test
    fun aProfileLoadWithoutSignInShowsTheError() = runBlocking {
        // Without sign-in the fetch fails and the repository's state must become Failure, or the
        // cast throws. Its error must differ from NO_INTERNET, so a rejected request is not
        // reported as a lost connection.
        assertTrue(repository.fetchProfile().isFailure)
        assertTrue((repository.state.value as UiState.Failure).error != ActionItem.NO_INTERNET)
    }
}
