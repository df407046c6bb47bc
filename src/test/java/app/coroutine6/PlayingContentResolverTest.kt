/*
 * Builds the player's content resolver the way the app's dependency graph does, then calls its a
 * method against the BackendStandIn server. The calls ask for a video, a channel, two series
 * episodes and an unsupported type. resolver() takes the ApplicationComponentImpl from the
 * Robolectric MainApplication. It wraps it, with a new ViewModelComponentImpl and an empty
 * SavedStateHandle, in AppComponents and passes that to createSubscriptionManager.
 */
package app.coroutine6

import androidx.leanback.widget.z0_2
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.SavedStateHandle
import app.di.AppComponents
import app.di.ApplicationComponentImpl
import app.di.ViewModelComponentImpl
import vn.norsato.seenow.tv.MainApplication
import app.content.ContentType2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendStandIn

/** The players' content resolver (z0_2, as AppComponents.createSubscriptionManager builds it) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlayingContentResolverTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    private fun resolver(): z0_2 {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as ApplicationComponentImpl
        return AppComponents.createSubscriptionManager(AppComponents(component, ViewModelComponentImpl(component), SavedStateHandle()))
    }

    @Test
    fun videosChannelsAndSeriesResolveToWhatThePlayerPlays() = runBlocking {
        val resolver = resolver()
        // The last argument, 42000, comes back unchanged as the video's lastWatchPosition.
        val vod = resolver.a("vod-river", ContentType2.MOVIE_VOD, null, null, 42_000L).getOrThrow()
        assertEquals("The Quiet River", vod.title)
        assertTrue(vod.video!!.playUrl.startsWith(BackendStandIn.BASE_URL + "/media/hls/"))
        assertEquals(42_000L, vod.video!!.lastWatchPosition)
        val channel = resolver.a("ch-news", ContentType2.CHANNEL, null, null, null).getOrThrow()
        assertEquals(ContentType2.CHANNEL, channel.contentType)
        assertTrue(channel.isLive && channel.channelNumber!!.length == 3)
        assertTrue(channel.video!!.playUrl.contains("/live.m3u8"))
        // A series: the episode at the page offset (from 0), its own offset counting from 1; none given, the series' current one.
        val episode = resolver.a("se-family", ContentType2.SERIES, 1, null, null).getOrThrow()
        assertEquals(ContentType2.EPISODE to "se-family", episode.contentType to episode.seriesId)
        assertEquals("ep-family-2" to 2, episode.id to episode.episodeOffset)
        // With no offset given, the series yields its first episode.
        assertEquals("ep-family-1", resolver.a("se-family", ContentType2.SERIES, null, null, null).getOrThrow().id)
        // An unknown id with the STUDIO type gives a failed Result rather than a thrown exception,
        // so isFailure is checked instead of calling getOrThrow.
        assertTrue(resolver.a("x", ContentType2.STUDIO, null, null, null).isFailure)
    }
}
