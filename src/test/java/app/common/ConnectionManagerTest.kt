/*
 * Signs in against BackendStandIn through a real AuthRepository, then registers or saves devices
 * with DeviceRepository and reads the device list back. The first test calls ConnectionManager's
 * C() and checks the record kept under the android_id it set. The second saves a device directly
 * and checks that its height survives the round trip. Both run under runBlocking, and getOrThrow
 * turns any failed Result into a test failure.
 */
package app.common

import android.os.Build
import android.provider.Settings
import app.adapter.MultiAdapter
import app.auth.LoginType
import app.config.ClientConfig
import app.content.DeviceType
import app.content2.DeviceRepository
import app.core2.AppServiceFactory
import app.device.auth.DeviceInfo
import app.drm.AuthRepository
import app.graphql.AuthRemoteDataSource
import app.network.ApiClient
import app.secure.SecureStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import search.StandInData
import testing.BackendStandIn
import app.graphql.DeviceRepository as DeviceService

/** The splash's device registration (ConnectionManager kind 0) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ConnectionManagerTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    @Test
    fun registersThisDeviceUnderTheSignedInViewer() = runBlocking {
        val api = StandInData.configure()
        val config = ClientConfig(SecureStorage(StandInData.context))
        val auth = AuthRepository(AuthRemoteDataSource(ApiClient(config), api, config), config, MultiAdapter(0, false), StandInData.context, Dispatchers.IO)
        // Signing in happens before any device call, so the registration and the list below run as
        // this viewer.
        auth.loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow()
        // Sets android_id to "tv-splash", the id that the single lookup below expects the
        // registered device to carry.
        Settings.Secure.putString(StandInData.context.contentResolver, "android_id", "tv-splash")
        val devices = DeviceRepository(DeviceService(api))

        ConnectionManager(devices, AppServiceFactory(StandInData.context, 5)).C().getOrThrow()

        val device = devices.getDevices().getOrThrow().single { it.id == "tv-splash" }
        // The expected name is brand and model joined by a space and trimmed, so an empty brand
        // leaves no leading space.
        assertEquals("${Build.BRAND} ${Build.MODEL}".trim(), device.name)
        assertEquals(listOf("Android TV", Build.BRAND, Build.MODEL), listOf(device.os, device.manufacturer, device.model))
        // "960" matches the 960dp width of the @Config qualifiers at mdpi, where one dp is one
        // pixel.
        assertEquals("960", device.width)
    }

    @Test
    fun fetchedDevicesKeepTheirScreenHeight() = runBlocking {
        val api = StandInData.configure()
        val config = ClientConfig(SecureStorage(StandInData.context))
        AuthRepository(AuthRemoteDataSource(ApiClient(config), api, config), config, MultiAdapter(0, false), StandInData.context, Dispatchers.IO)
            .loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow()
        val devices = DeviceRepository(DeviceService(api))
        // A DeviceInfo with height "1080"; the test checks that getDevices returns it unchanged.
        devices.saveDevice(DeviceInfo("tv-2", "Bedroom", null, null, "Android", null, DeviceType.TV, "1920", "1080", "Acme", "TV9")).getOrThrow()

        assertEquals("1080", devices.getDevices().getOrThrow().single { it.id == "tv-2" }.height)
    }
}
