/*
 * Runs SyncSeriesJob five times and records which positive feedback reached the server. The
 * recording object delegates every EndChannelWatchSessionApi member to a real
 * EndChannelWatchSessionCall. It wraps only recordPositiveContentFeedback, to note the content id
 * and the server's Boolean answer. The failing object throws from that member instead. Each job
 * gets its own TrackingHub over one shared IO scope and is invoked with the runBlocking scope.
 */
package app.content2

import androidx.test.core.app.ApplicationProvider
import app.config.ClientConfig
import app.content.ClickSource
import app.content.ContentType2
import app.graphql.EndChannelWatchSessionApi
import app.graphql.EndChannelWatchSessionCall
import app.graphql.StepMarker
import app.model.Feedback
import app.network.ApiClient2
import app.playback.standInToken
import app.playback.useStandIn
import app.secure.SecureStorage
import app.sync.SyncSeriesJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendStandIn

/** Positive content feedback (syncPlaylist, run by SyncSeriesJob): sent for a VOD of a supported kind only, failures kept in. */
@RunWith(RobolectricTestRunner::class)
class SyncPlaylistTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    @Test
    fun onlyTheFeedbackOfASupportedVodIsSent() {
        useStandIn(ApplicationProvider.getApplicationContext())
        val session = ClientConfig(SecureStorage(ApplicationProvider.getApplicationContext()))
        // The session gets its access token before EndChannelWatchSessionCall is built over it.
        session.accessToken = standInToken()
        val client = EndChannelWatchSessionCall(ApiClient2(session), session)
        val sent = mutableListOf<String>()
        // With Kotlin class delegation, every member not overridden goes to client.
        // feedback.single() throws if a job ever sends other than exactly one item.
        val recording = object : StepMarker, EndChannelWatchSessionApi by client {
            override suspend fun recordPositiveContentFeedback(feedback: List<Feedback>) =
                client.recordPositiveContentFeedback(feedback).also { sent += "${feedback.single().contentID} $it" }
        }
        val failing = object : StepMarker, EndChannelWatchSessionApi by client {
            // error() throws IllegalStateException on every call. Because sent stays unchanged and
            // the test still passes, the exception never escapes runBlocking.
            override suspend fun recordPositiveContentFeedback(feedback: List<Feedback>): Boolean = error("offline")
        }
        val scope = CoroutineScope(Dispatchers.IO)
        runBlocking {
            fun feedback(id: String, type: ContentType2, vodType: ContentType2?) = Feedback(type, id, ClickSource.CLICK, vodType)
            // Only this call, a VOD with vodType MOVIE_VOD and a non-empty id, adds to sent. The
            // next three calls add nothing.
            SyncSeriesJob(feedback("vod-river", ContentType2.VOD, ContentType2.MOVIE_VOD), TrackingHub(scope, recording)).invoke(this)
            SyncSeriesJob(feedback("vod-ocean", ContentType2.VOD, ContentType2.SHORT), TrackingHub(scope, recording)).invoke(this)
            SyncSeriesJob(feedback("ep-family-1", ContentType2.EPISODE, null), TrackingHub(scope, recording)).invoke(this)
            SyncSeriesJob(feedback("", ContentType2.VOD, ContentType2.EPISODE), TrackingHub(scope, recording)).invoke(this)
            // The backend's failure is logged, not thrown at the caller.
            SyncSeriesJob(feedback("vod-river", ContentType2.VOD, ContentType2.EPISODE), TrackingHub(scope, failing)).invoke(this)
        }
        // This is a single entry: the content id followed by the server's answer, true.
        assertEquals(listOf("vod-river true"), sent)
    }
}
