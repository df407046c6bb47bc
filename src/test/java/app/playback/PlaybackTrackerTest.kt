/*
 * Runs PlaybackTracker and SessionTracker through a real EndChannelWatchSessionCall signed in with
 * a token from the backend rule. The position test feeds LastWatchPosition items and reads the
 * stored lastWatchPosition back with a query. The session test wraps the client so that each
 * watch-session call and its result are logged. Both tests poll with waitFor, because the trackers
 * send from an IO scope.
 */
package app.playback

import androidx.test.core.app.ApplicationProvider
import app.config.ClientConfig
import app.config2.ContentTrackingHolder
import app.content.ContentType2
import app.content2.TrackingHub
import app.graphql.EndChannelWatchSessionApi
import app.graphql.EndChannelWatchSessionCall
import app.graphql.StepMarker
import app.network.ApiClient2
import app.secure.SecureStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.LastWatchPosition
import testing.BackendStandIn

/** The player's trackers against the backend stand-in: the resume position and the watch sessions. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTrackerTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    /**
     * toString of a JSON number gives its digits without quotes, for example 30000, which is what
     * the assertions compare against.
     */
    private fun storedPosition(token: String): String =
        standInQuery(token, """{ vod(id: "vod-river") { video { lastWatchPosition } } }""")["vod"]!!.jsonObject["video"]!!.jsonObject["lastWatchPosition"].toString()

    private lateinit var token: String
    private lateinit var client: EndChannelWatchSessionCall

    /**
     * Runs before each test: the token is kept for the queries and set on the session that the
     * client sends with.
     */
    @Before
    fun signIn() {
        useStandIn(ApplicationProvider.getApplicationContext())
        token = standInToken()
        val session = ClientConfig(SecureStorage(ApplicationProvider.getApplicationContext()))
        session.accessToken = token
        client = EndChannelWatchSessionCall(ApiClient2(session), session)
    }

    @Test
    fun aSeekReportsTheWatchPositionAndSmallMovesDoNot() {
        val hub = TrackingHub(CoroutineScope(Dispatchers.IO), client)
        val tracker = PlaybackTracker(ContentTrackingHolder(hub, 0))

        tracker.updateItem(LastWatchPosition("vod-river", ContentType2.VOD, 5_000))
        tracker.updateItem(LastWatchPosition("vod-river", ContentType2.VOD, 30_000))
        waitFor { storedPosition(token) == "30000" }
        // Under a second from the last item: kept, not sent; the next seek sends the newest.
        tracker.updateItem(LastWatchPosition("vod-river", ContentType2.VOD, 30_800))
        // The pause gives a send of 30800, if one were made, time to land before the check that
        // none was.
        Thread.sleep(500)
        assertEquals("30000", storedPosition(token))
        tracker.updateItem(LastWatchPosition("vod-river", ContentType2.VOD, 90_000))
        waitFor { storedPosition(token) == "90000" }
    }

    /** Watch sessions go to the stand-in through the real client once they last 3 s (2999 ms is dropped); a short's always, as a short. */
    @Test
    fun aWatchSessionIsSentOnceItLastsThreeSeconds() {
        val sent = java.util.Collections.synchronizedList(mutableListOf<String>())
        // Delegates everything to the real client but logs both record calls: the VOD call is
        // logged after it returns, with its result, and the short call is logged before it is
        // made.
        val recording = object : StepMarker, EndChannelWatchSessionApi by client {
            override suspend fun recordVodWatchSession(id: String, contentDuration: Long, watchDuration: Long) =
                client.recordVodWatchSession(id, contentDuration, watchDuration).also { sent += "$id $watchDuration $it" }
            override suspend fun recordShortWatchSession2(id: String, contentDuration: Long, watchDuration: Long) =
                sent.add("short $id $watchDuration").let { client.recordShortWatchSession2(id, contentDuration, watchDuration) }
        }
        val holder = androidx.appcompat.view.menu.f_2(TrackingHub(CoroutineScope(Dispatchers.IO), recording))
        val tracker = SessionTracker(holder)
        // Starts a session, pauses it, overwrites accumulatedTime and ends it, so the watch
        // duration sent is exactly millis whatever the wall time.
        fun watch(id: String, type: ContentType2, millis: Long) {
            tracker.startSession(id, type, null, 60_000)
            tracker.session!!.pause()
            tracker.session!!.accumulatedTime = millis
            tracker.endSession()
        }
        watch("vod-river", ContentType2.VOD, 2_999)
        watch("vod-river", ContentType2.VOD, 3_000)
        // Waiting for the VOD record before the short session fixes the order of the log for the
        // list comparison below.
        waitFor { sent.isNotEmpty() }
        watch("vod-ocean", ContentType2.SHORT, 500)
        waitFor { sent.size == 2 }
        // The VOD entry ends with the client's result, true, and the 2999 ms session left no entry
        // at all.
        assertEquals(listOf("vod-river 3000 true", "short vod-ocean 500"), sent.toList())
    }

    /**
     * Polls every 50 ms for up to 60 s; when time runs out, check throws IllegalStateException
     * with the message shown.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "not reported within 60 s" }
            Thread.sleep(50)
        }
    }
}
