/*
 * Builds a SplashViewModel from real repositories that reach BackendStandIn over HTTP and GraphQL,
 * plus an in-memory Room menu table. It drives the view model by polling its state while idling
 * Robolectric's main looper. The first test waits for the remote config, then checks that loadData
 * goes to MAIN, or to URGENT when urgent events are saved in the preferences. The second test
 * changes the server's answers through plain HTTP requests to force maintenance and an empty
 * side-nav. tearDown deletes both overrides, so no test leaves them behind for the next.
 */
package app.splash

import android.os.Looper
import androidx.appcompat.view.menu.f_2
import androidx.room.Room
import app.adapter.AuthActions
import app.adapter.ItemDataSource
import app.adapter.MultiAdapter
import app.auth.AuthUseCase
import app.common.ConnectionManager
import app.config.ClientConfig
import app.config4.RemoteConfig
import app.config4.UrgentEvent
import app.content2.ContentRepository2
import app.content2.DeviceRepository
import app.content2.HomepageRepository
import app.content2.RemoteConfigManager
import app.remoteconfig.RemoteConfigClient
import app.response.PlainHttpClient
import app.serialization.AppConfig as JsonConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.core2.AppServiceFactory
import app.drm.AuthRepository
import app.graphql.AuthRemoteDataSource
import app.graphql.EpisodeRemoteSource
import app.model.serializers.ActionItem
import app.model.serializers.SplashEvent
import app.network.ApiClient
import app.platform.DeviceInfo
import app.remote.RemoteConfigReader
import app.secure.SecureStorage
import app.util2.ToolbarHost
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.StandInData
import testing.BackendStandIn
import vn.norsato.seenow.tv.data.local.AppDatabase
import java.net.HttpURLConnection
import java.net.URL
import app.graphql.ChannelRepository as ChannelService
import app.graphql.DeviceRepository as DeviceService
import app.graphql.HomepageRepository as HomepageService

/** The splash's checks and loads (SplashViewModel, built as the component's slot 25 builds it) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own empty in-memory
     * database, closed in tearDown.
     */
    private val database = Room.inMemoryDatabaseBuilder(StandInData.context, AppDatabase::class.java).build()

    @After
    fun tearDown() {
        // Both overrides are deleted whichever test set them; because standIn checks for 204, a
        // refused DELETE fails the teardown.
        standIn("DELETE", "/config/client-config.json", null)
        standIn("DELETE", "/config/side-nav", null)
        database.close()
    }

    /** Changes what the stand-in answers (the splash's rules); the test's end brings back the shipped state. */
    private fun standIn(method: String, path: String, body: String?) {
        // The request is sent when responseCode is read; doOutput must be set before the output
        // stream is opened, otherwise HttpURLConnection refuses to write the body.
        val connection = URL(BackendStandIn.BASE_URL + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // Anything but 204 throws with the method, path and code, for example "PUT
        // /config/side-nav: 500".
        check(connection.responseCode == 204) { "$method $path: ${connection.responseCode}" }
    }

    /**
     * Each call builds a fresh view model, so it starts its config check against whatever the
     * server answers at that moment.
     */
    private fun splash(): SplashViewModel {
        val api = StandInData.configure()
        val context = StandInData.context
        val config = ClientConfig(SecureStorage(context))
        val auth = AuthRepository(AuthRemoteDataSource(ApiClient(config), api, config), config, MultiAdapter(0, false), context, Dispatchers.IO)
        // Firebase's default app may be initialised only once per process, so later calls skip it.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        val remoteConfig = RemoteConfigManager(FirebaseRemoteConfig.getInstance(), RemoteConfigClient(PlainHttpClient()), Dispatchers.IO, context, JsonConfig.json)
        val content = ContentRepository2(EpisodeRemoteSource(api, config), ChannelService(api, config), remoteConfig)
        return SplashViewModel(
            AuthActions(auth, 0), AuthUseCase(auth, 2), AuthUseCase(auth, 5),
            HomepageRepository(HomepageService(api), database.localMenuDao(), Dispatchers.IO),
            ConnectionManager(DeviceRepository(DeviceService(api)), AppServiceFactory(context, 5)),
            DeviceInfo(context, 3), ItemDataSource(content, 3), f_2(), DeviceInfo(context, 1), AuthUseCase(auth, 0),
            AuthActions(auth, 1), RemoteConfigReader(remoteConfig, 0), ToolbarHost(context),
        )
    }

    /**
     * Polls read until it gives a non-null value, which is returned. Between polls it runs the
     * main looper's pending work and sleeps 20 ms so work on the IO threads can progress. After 60
     * 000 ms it throws "<what> not reached".
     */
    private fun <T> await(what: String, read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            read()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "$what not reached" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Null unless loadingState holds a SplashEvent; the maintenance case gives
     * ActionItem.MAINTENANCE here.
     */
    private fun SplashViewModel.error(): Any? = (loadingState.value as? SplashEvent<*>)?.data

    @Test
    fun checksTheRemoteConfigThenLoadsTheMenuAndGoesToTheMainOrUrgentScreen() {
        val splash = splash()
        // Waits until the config check has stored a SplashEvent carrying a RemoteConfig.
        val config = await("config") { (splash.mutableConfig.value as? SplashEvent<*>)?.data as? RemoteConfig }
        assertEquals("1.0.0", config.upgrading.androidTV?.minSupportedVersion)

        // The urgent list lives in the preferences, not in the view model, so it is cleared first
        // to make MAIN the expected destination.
        splash.preferences.saveUrgentItems(emptyList())
        splash.loadData()
        assertEquals(Destination.MAIN, await("destination") { splash.mutableDestination.value })
        assertEquals(null, splash.error())

        // Urgent events kept from the config send the viewer to the urgent-mode screen instead.
        splash.preferences.saveUrgentItems(listOf(UrgentEvent(id = "urgent-1", title = "Breaking")))
        val urgent = splash()
        await("config") { urgent.mutableConfig.value as? SplashEvent<*> }
        urgent.loadData()
        assertEquals(Destination.URGENT, await("urgent destination") { urgent.mutableDestination.value })
        urgent.preferences.saveUrgentItems(emptyList())
    }

    @Test
    fun maintenanceAndAnEmptyMenuStopTheSplashWithTheirError() {
        standIn("PUT", "/config/client-config.json", """{"isMaintenance": true}""")
        // The maintenance flag is set before the view model exists, so its config check alone
        // yields the error, with no loadData call.
        assertEquals(ActionItem.MAINTENANCE, await("maintenance") { splash().let { vm -> await("error") { vm.error() } } })

        standIn("DELETE", "/config/client-config.json", null)
        // The config override is removed first so the config check passes; the empty side-nav then
        // makes loadData fail with ERROR_DATA and leave no destination.
        standIn("PUT", "/config/side-nav", "[]")
        val splash = splash()
        await("config") { splash.mutableConfig.value as? SplashEvent<*> }
        splash.loadData()
        assertEquals(ActionItem.ERROR_DATA, await("empty menu") { splash.error() })
        assertEquals(null, splash.mutableDestination.value)
    }
}
