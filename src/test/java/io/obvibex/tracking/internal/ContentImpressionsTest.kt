/*
 * Checks when content impressions and homepage block events are marked as sent, using
 * TrackingContentProcessorImpl and TrackingSuggestionContentRepository against the BackendStandIn
 * server's GraphQL service. Each test installs an AppConfig that points at that service and builds
 * the repository over a Room database that the processor also uses. It then records items and
 * polls the DAOs until sentAt is set, or confirms that it stays null. Signing in goes through the
 * server's passcode and token endpoints over plain HttpURLConnection. The token is then written
 * into the ClientConfig that the GraphQL call reads.
 */
package io.obvibex.tracking.internal

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.config.ClientConfig
import app.content.ContentType
import app.dorleza.request.ReadFeedbackContent
import app.content.ScreenScale
import app.graphql.EndChannelWatchSessionCall
import app.network.ApiClient2
import app.secure.SecureStorage
import app.tracking.TrackingContentType
import app.tracking.TrackingEventType
import config.AppConfig
import config.ConfigHolderProvider
import config.ErrorReporter
import config.LocalConfig
import config.PlatformInfo
import io.obvibex.tracking.persistent.OnTrackingDatabase
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import model.Platform
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendStandIn

/**
 * Content impressions and homepage block events, sent by the tracking processor's periodic job
 * through the GraphQL service (recordReadContents, recordHomepageBlockFeedback) of the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ContentImpressionsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The processor and the assertions share this one Room instance, so the rows the processor
     * updates are the rows the tests read back.
     */
    private val database = Room.databaseBuilder(app, OnTrackingDatabase::class.java, "on-tracking").build()
    private val processor = TrackingContentProcessorImpl(database.contentDao(), database.blockTrackingDao())
    private lateinit var session: ClientConfig

    @Before
    fun setUp() {
        // This runs before each test because the GraphQL calls take their endpoint from
        // ConfigHolderProvider. The last test replaces the config with an address that nothing
        // answers.
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = true),
            scope = ErrorReporter { },
        )
        // Tests that need a signed-in user set accessToken on this session before they build the
        // repository.
        session = ClientConfig(SecureStorage(app))
    }

    /**
     * The repository sends through EndChannelWatchSessionCall with this session's ClientConfig and
     * stores through the shared processor.
     */
    private fun repository() = TrackingSuggestionContentRepository(EndChannelWatchSessionCall(ApiClient2(session), session), processor)

    /** Signs in the stand-in's user by passcode and returns the access token. */
    private fun signIn(): String {
        fun post(path: String, form: String): String {
            val connection = URL(BackendStandIn.BASE_URL + path).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(form.toByteArray()) }
            // HttpURLConnection throws from inputStream on an error status, so a refused sign-in
            // fails the test here.
            return connection.inputStream.bufferedReader().use { it.readText() }
        }
        fun field(json: String, name: String) = Json.parseToJsonElement(json).jsonObject[name]!!.jsonPrimitive.content
        // Sign-in takes two steps. The authorize form returns an authorization_code, and the token
        // endpoint exchanges it for an access_token. field throws if either key is missing from
        // the reply.
        val code = field(post("/api/identity/v1/first-party-native-app/authorize", "phone_number=0900000001&passcode=123456"), "authorization_code")
        return field(post("/api/identity/v1/protocol/openid-connect/token", "grant_type=authorization_code&code=$code"), "access_token")
    }

    /** Runs the periodic job's sends until [sent] holds, for up to 60 s. */
    private fun sendUntil(sent: suspend () -> Boolean) = runBlocking {
        withTimeout(60_000) {
            while (true) {
                // Each round does what one run of the periodic job does: one content pass and one
                // block pass, then a check.
                processor.filterAndHandleAvailableTrackingContent(null)
                processor.filterAndHandleAvailableTrackingBlock()
                if (sent()) break
                delay(50)
            }
        }
    }

    @Test
    fun impressionsAndBlockEventsAreSentAndMarkedSent() {
        session.accessToken = signIn()
        val repository = repository()
        repository.startTrackingContent("vod-1", ContentType.GENERIC_VOD)
        // singleOrNull gives null until exactly one row for vod-1 is stored, so the wait covers
        // both storing and sending.
        sendUntil { database.contentDao().selectByIds(listOf("vod-1")).singleOrNull()?.sentAt != null }

        // The tenth homepage block event stored sends them all at once.
        val ids = (1..10).map { "block-$it" }
        // The wait below runs no processor pass, so it only ends if storing these events through
        // the repository leads to all ten being sent.
        ids.forEach { repository.trackingBlock(it, TrackingContentType.HOMEPAGE_BLOCK, TrackingEventType.CLICK) }
        runBlocking {
            withTimeout(60_000) {
                while (database.blockTrackingDao().getByIdsAsync(ids).count { it.sentAt != null } < ids.size) delay(50)
            }
        }
    }

    @Test
    fun impressionsStayUnsentWhenTheServiceRefusesThem() {
        // Without a sign-in the service sends nothing and answers false.
        val repository = repository()
        repository.startTrackingContent("vod-2", ContentType.GENERIC_VOD)
        runBlocking {
            withTimeout(60_000) {
                // First, wait until the impression row exists, running the content pass between
                // checks.
                while (database.contentDao().selectByIds(listOf("vod-2")).isEmpty()) {
                    processor.filterAndHandleAvailableTrackingContent(null)
                    delay(50)
                }
            }
            // After a pause, one more pass runs. The service's refusal must leave sentAt null.
            delay(200)
            processor.filterAndHandleAvailableTrackingContent(null)
        }
        // single() also fails the test if the row has disappeared or been stored twice.
        assertNull(runBlocking { database.contentDao().selectByIds(listOf("vod-2")) }.single().sentAt)
    }

    @Test
    fun aSendThatFailsIsNotCountedAsSent() = runBlocking {
        // Signed in, but nothing answers at the GraphQL address.
        session.accessToken = "a-token"
        // This config has no ErrorReporter scope, and its GraphQL address reaches no server.
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, "http://127.0.0.1:9/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = true),
        )
        // The call goes straight to recordReadContents2, bypassing the processor. A failed
        // connection must come back as false rather than throw.
        assertFalse(EndChannelWatchSessionCall(ApiClient2(session), session).recordReadContents2(listOf(ReadFeedbackContent("vod-3", ContentType.GENERIC_VOD))))
    }
}
