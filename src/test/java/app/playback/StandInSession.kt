package app.playback

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.LoginType
import app.cast.toast.ChannelState
import app.cast.toast.PlaybackSuccess
import app.cast.toast.PlayerViewModel
import app.cast.toast.RequiredAction
import app.content.ScreenScale
import app.content2.RemoteConfigManager
import app.di.ApplicationComponentImpl
import app.remoteconfig.RemoteConfigClient
import app.response.PlainHttpClient
import app.serialization.AppConfig as JsonConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppConfig
import config.ConfigHolderProvider
import config.ErrorReporter
import config.LocalConfig
import config.PlatformInfo
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import model.Platform
import org.robolectric.Shadows.shadowOf
import testing.BackendStandIn
import vn.norsato.seenow.tv.MainApplication
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** Points the app's clients at the stand-in and starts Firebase: the remote config, as the component builds it. */
fun useStandIn(context: Context): RemoteConfigManager {
    ConfigHolderProvider.instance.value = AppConfig(
        LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
        PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = true),
        scope = ErrorReporter { },
    )
    if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    return RemoteConfigManager(
        FirebaseRemoteConfig.getInstance(), RemoteConfigClient(PlainHttpClient()), Dispatchers.IO, context, JsonConfig.json,
    )
}

/** The stand-in's data-file viewer (0900000001) signed in by passcode: the access token. */
fun standInToken(): String {
    val form = "application/x-www-form-urlencoded"
    val code = field(post("/api/identity/v1/first-party-native-app/authorize", "phone_number=0900000001&passcode=123456", form), "authorization_code")
    return field(post("/api/identity/v1/protocol/openid-connect/token", "grant_type=authorization_code&code=$code", form), "access_token")
}

/** A GraphQL [query] sent as [token]'s viewer: the answer's data. */
fun standInQuery(token: String, query: String): JsonObject =
    Json.parseToJsonElement(post("/graphql", """{"query":${Json.encodeToString(String.serializer(), query)}}""", "application/json", token)).jsonObject["data"]!!.jsonObject

private fun post(path: String, body: String, type: String, token: String? = null): String {
    val connection = URL(BackendStandIn.BASE_URL + path).openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", type)
    token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
    connection.outputStream.use { it.write(body.toByteArray()) }
    return connection.inputStream.bufferedReader().use { it.readText() }
}

private fun field(json: String, name: String) = Json.parseToJsonElement(json).jsonObject[name]!!.jsonPrimitive.content

/** Hands [args] to the player and waits (up to 60 s, on the main looper's clock) until it plays or stops at the gate. */
fun PlayerViewModel.open(args: PlayerArgs): ChannelState {
    onArgsChanged(args, false)
    return settle()
}

/** Waits (up to 60 s, on the main looper's clock) until the player plays or stops at the gate. */
fun PlayerViewModel.settle(): ChannelState {
    val until = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < until && stateFlow.value !is PlaybackSuccess && stateFlow.value !is RequiredAction) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
    return stateFlow.value
}

/** Signs the stand-in's data-file viewer (0900000001) in through the app component's AuthRepository. */
fun signInToTheComponent() {
    val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as ApplicationComponentImpl
    runBlocking { component.authRepositoryProvider.get().loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow() }
}

/**
 * For the tearDown of a test that moved Robolectric's clock: SystemClock.setCurrentTimeMillis moves the uptime too, and
 * AnimationUtils keeps the last uptime it read per thread, so the next test's first animations would start in 2027 and
 * never end (every idle() of that test then spins).
 */
fun forgetTheAnimationClock() =
    (android.view.animation.AnimationUtils::class.java.getDeclaredField("sAnimationState").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
