/*
 * Tests ContentRepository2, ContentRepository and PlaylistRepository over HTTP against the
 * BackendStandIn server, which one class rule runs for every test in the class. setUp points the
 * global ConfigHolderProvider at the server's base and GraphQL URLs and makes sure a default
 * FirebaseApp exists. It then builds one ClientConfig session and one ApiClient2 and wires them
 * into all three repositories. The series and channel tests go through ItemRepositoryUseCase and
 * ItemDataSource, and the studio and collection tests call the repositories directly. The last
 * test needs no network: it converts ProgrammeResponse values into schedule items with
 * toScheduleItem.
 */
package app.content2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.adapter.ItemDataSource
import app.adapter.ItemRepositoryUseCase
import app.config.ClientConfig
import app.content.ContentType2
import app.content.ScreenScale
import app.graphql.ChannelRepository
import app.graphql.EpisodeRemoteSource
import app.graphql.StudioProfileRepository
import app.model.ProgrammeResponse
import app.network.ApiClient2
import app.reflect.toScheduleItem
import app.remoteconfig.RemoteConfigClient
import app.response.PlainHttpClient
import app.secure.SecureStorage
import app.serialization.AppConfig as JsonConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppConfig
import config.ConfigHolderProvider
import config.ErrorReporter
import config.LocalConfig
import config.PlatformInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import serializers.OffsetPagination
import testing.BackendStandIn
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem
import vn.norsato.seenow.tv.domain.model.playlist.Playlist
import vn.norsato.seenow.tv.domain.model_v2.content.Channel
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile
import app.graphql.ContentRepository as PlaylistService

/** The content repositories as the series, channel, studio and collection screens call them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContentRepositoriesTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    /**
     * All three are rebuilt by setUp before each test, so no repository state carries from one
     * test to the next.
     */
    private lateinit var items: ContentRepository2
    private lateinit var content: ContentRepository
    private lateinit var playlists: PlaylistRepository

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // ConfigHolderProvider.instance is process-wide, so this value stays in place for any
        // later test in the same process until another setUp replaces it. Here sendFullQuery is
        // false.
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = false),
            scope = ErrorReporter { },
        )
        // FirebaseRemoteConfig.getInstance() below needs a default FirebaseApp, and the guard
        // creates one only when none exists yet.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        val remoteConfig = RemoteConfigManager(
            FirebaseRemoteConfig.getInstance(), RemoteConfigClient(PlainHttpClient()), Dispatchers.IO, context, JsonConfig.json,
        )
        val session = ClientConfig(SecureStorage(context))
        val api = ApiClient2(session)
        val episodes = EpisodeRemoteSource(api, session)
        // One EpisodeRemoteSource is shared by items and content. PlaylistService is the aliased
        // app.graphql.ContentRepository, built twice over the same api.
        items = ContentRepository2(episodes, ChannelRepository(api, session), remoteConfig)
        content = ContentRepository(StudioProfileRepository(api), episodes, PlaylistService(api), remoteConfig)
        playlists = PlaylistRepository(PlaylistService(api))
    }

    @Test
    fun theSeriesPageGetsItsDetailsAndEpisodes() = runBlocking {
        // getById yields a general result type. The cast to Series throws ClassCastException,
        // failing the test, if the id resolves to another kind.
        val series = ItemRepositoryUseCase(items, 1).getById("se-family").getOrThrow() as Series
        assertEquals("Family Ties", series.title)
        assertEquals("st-harbor", series.studioProfile?.id)
        // With 0 and 30 a single page holds all three episodes, in the order the assertion lists
        // them.
        val page = ItemDataSource(items, 0).getPageById("se-family", 0, 30).getOrThrow() as OffsetPagination<*>
        val episodes = page.data.map { it as Episode }
        assertEquals(listOf("ep-family-1", "ep-family-2", "ep-family-3"), episodes.map { it.id })
        assertTrue(episodes.all { it.seriesId == "se-family" })
    }

    @Test
    fun channelsComeWithTheirStreamsAndSchedules() = runBlocking {
        // The same use case class is built with 0 here and with 1 for the series lookup above.
        val channels = ItemRepositoryUseCase(items, 0).listPage().getOrThrow() as List<*>
        val news = channels.map { it as Channel }.first { it.id == "ch-news" }
        assertEquals("News 24", news.title)
        assertTrue(news.video.liveUrl.isNotEmpty())
        // A premium channel names the plan that opens it.
        assertEquals(listOf("plan-kplus"), channels.map { it as Channel }.first { it.id == "ch-kplus" }.requiredSubscriptions.map { it.id })
        // from is in Unix seconds, the milliseconds divided by 1000 and truncated. The window ends
        // 3 * 3600 = 10800 seconds later.
        val from = System.currentTimeMillis() / 1000
        val schedule = ItemDataSource(items, 0).getBySyncedId("ch-news", from, from + 3 * 3600).getOrThrow() as List<*>
        assertTrue(schedule.isNotEmpty())
        // Each programId must begin with the channel id and "@", so every returned item belongs to
        // ch-news.
        assertTrue(schedule.all { (it as ScheduleProgramItem).programId.startsWith("ch-news@") && it.programName.isNotEmpty() })
        // Bounds go in seconds; the programmes come back in milliseconds, the first one on at the lower bound.
        val first = schedule.first() as ScheduleProgramItem
        // from is truncated to whole seconds, so from * 1000 can lie up to 999 ms before the real
        // current time. The check is inclusive at the start and exclusive at the end.
        assertTrue(first.startTimeLong <= from * 1000 && from * 1000 < first.endTimeLong)
    }

    @Test
    fun aStudioPageGetsItsProfileAndVideos() = runBlocking {
        val studio = content.fetchStudioDetails("st-sunrise").getOrThrow() as StudioProfile
        assertEquals("Sunrise Studio", studio.title)
        // The second argument is empty. The ids are compared as a set, so their order is not
        // checked.
        val videos = content.fetchContentDetails("st-sunrise", "").getOrThrow()
        assertEquals(setOf("vod-river", "vod-mountain", "vod-ocean"), videos.map { it.id }.toSet())
    }

    @Test
    fun aCollectionOpensAsAPlaylist() = runBlocking {
        val playlist: Playlist = playlists.fetchPlaylist("col-harbor").getOrThrow()
        assertEquals("Harbor Classics", playlist.title)
        assertEquals(3, playlist.totalItems)
        assertEquals(ContentType2.GENERIC_COLLECTION, playlist.contentType)
        assertEquals("st-harbor", playlist.studioProfile?.id)
    }

    @Test
    fun aProgrammeIsOnAirFromItsStartToItsEndInclusive() {
        // The app's clock (Robolectric's, in the app's classes).
        val now = android.support.v4.media.session.s_2.B()
        // The helper fixes the id and title and varies only the bounds, then runs the response
        // through toScheduleItem, the conversion under test.
        fun item(start: Long, stop: Long) = ProgrammeResponse(id = "p", startTime = start, stopTime = stop, title = "T").toScheduleItem()
        // It started 1000 before now and ends 60000 after, so it is live and not upcoming.
        val onAir = item(now - 1000, now + 60_000)
        assertTrue(onAir.isLive)
        assertFalse(onAir.isUpComing)
        // It starts 60000 after now, so it is upcoming and not live.
        val later = item(now + 60_000, now + 120_000)
        assertFalse(later.isLive)
        assertTrue(later.isUpComing)
        // It ended 60000 before now, so neither flag is set, yet the title still maps to
        // programName.
        val over = item(now - 120_000, now - 60_000)
        assertFalse(over.isLive || over.isUpComing)
        assertEquals("T", over.programName)
    }
}
