/*
 * Drives FlowViewModel only through its channel and watches its stateFlow. Emitting FlowEvent
 * without a signed-in session ends in AuthFailure, and emitting AuthRequest then brings the state
 * back to AuthEvent.INITIAL. The global config must be in ConfigHolderProvider before the API
 * clients are built.
 */
package app.flow2

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.ClientConfig
import app.content.ScreenScale
import app.drm.UserSessionRepository
import app.graphql.UserApiClient
import app.network.ApiClient
import app.network.ApiClient2
import app.plans.SessionHelper
import app.secure.SecureStorage
import config.AppConfig
import config.ConfigHolderProvider
import config.ErrorReporter
import config.LocalConfig
import config.PlatformInfo
import model.Platform
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendStandIn

/** The component's slot 4: a check request runs the session's profile fetch against the stand-in; a reset request clears the state. */
@RunWith(RobolectricTestRunner::class)
class FlowViewModelTest {
    /**
     * A single BackendStandIn started by the class rule answers the clients' requests.
     */
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    @Test
    fun aCheckWithoutSignInFailsAndAResetClearsIt() {
        // The REST client and the GraphQL client both get the backend's base URL.
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = false),
            scope = ErrorReporter { },
        )
        val session = ClientConfig(SecureStorage(ApplicationProvider.getApplicationContext()))
        // Both API clients share one ClientConfig over empty secure storage, so no one is signed
        // in.
        val viewModel = FlowViewModel(SessionHelper(UserSessionRepository(UserApiClient(ApiClient(session), ApiClient2(session), session)), 1))
        assertEquals(AuthEvent.INITIAL, viewModel.stateFlow.value)

        // tryEmit returns a boolean and does not suspend. If the channel has no room, the event is
        // dropped and the wait below times out.
        viewModel.channel.tryEmit(FlowEvent)
        awaitState(viewModel, AuthFailure)
        viewModel.channel.tryEmit(AuthRequest)
        awaitState(viewModel, AuthEvent.INITIAL)
    }

    /**
     * Idles the main looper and sleeps 20 ms until the state matches, or gives up after 60 s. The
     * final assert then reports the state that was reached.
     */
    private fun awaitState(viewModel: FlowViewModel, expected: Any) {
        val end = System.currentTimeMillis() + 60_000
        while (viewModel.stateFlow.value != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(expected, viewModel.stateFlow.value)
    }
}
