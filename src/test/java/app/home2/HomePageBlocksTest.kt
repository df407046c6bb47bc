package app.home2

import androidx.test.core.app.ApplicationProvider
import app.config.ClientConfig
import app.content.BlockType
import app.content.ContentType2
import app.content.ScreenScale
import app.graphql.HomepageRepository
import app.network.ApiClient2
import app.secure.SecureStorage
import config.AppConfig
import config.ConfigHolderProvider
import config.ErrorReporter
import config.LocalConfig
import config.PlatformInfo
import kotlinx.coroutines.runBlocking
import mapping.toHomePageBlock
import model.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendStandIn

/** A menu's home page blocks from the stand-in, as the rows fragments get them. */
@RunWith(RobolectricTestRunner::class)
class HomePageBlocksTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private lateinit var homepage: HomepageRepository

    @Before
    fun setUp() {
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = false),
            scope = ErrorReporter { },
        )
        homepage = HomepageRepository(ApiClient2(ClientConfig(SecureStorage(ApplicationProvider.getApplicationContext()))))
    }

    /**
     * runBlocking keeps the tests as plain functions. A failed fetch or mapping throws straight
     * out of the calling test.
     */
    private fun blocks(menuId: String) = runBlocking { homepage.fetchHomepageBlocks(menuId, 30, 30, "") }.blocks.map { it.toHomePageBlock() }

    @Test
    fun theHomeMenuBlocksCarryTheirCards() {
        val blocks = blocks("menu-home")
        assertEquals("blk-spotlight", blocks.first().id)
        // The spotlight hides its title; the movies row shows its own.
        assertFalse(blocks.first().isTitleShown)
        // The spotlight's title text is null, not merely hidden.
        assertNull(blocks.first().title.text)
        val movies = blocks.first { it.id == "blk-movies" }
        assertEquals(BlockType.VOD_THUMBNAIL, movies.layoutType)
        assertEquals("Movies", movies.title.text)
        assertEquals("Films for tonight", movies.title.subtitle)
        // `take(4)` checks only the first four ids and their order, so the row may hold more
        // items.
        assertEquals(listOf("vod-river", "vod-mountain", "vod-city", "vod-chef"), movies.itemPagination.items.map { it.id }.take(4))
        assertEquals("The Quiet River", movies.itemPagination.items.first().title)
        // Every card in the movies row must be a movie or generic VOD with a non-empty title.
        assertTrue(movies.itemPagination.items.all { it.contentType in setOf(ContentType2.MOVIE_VOD, ContentType2.GENERIC_VOD) && it.title.isNotEmpty() })
    }

    @Test
    fun channelCardsShowTheProgrammeOnAirAndTabsComeAsChildBlocks() {
        val asked = System.currentTimeMillis()
        val blocks = blocks("menu-tv")
        val guide = blocks.first { it.layoutType == BlockType.CHANNEL_WITH_BROADCASTING_PROGRAMME }
        val channel = guide.itemPagination.items.first()
        assertEquals(ContentType2.CHANNEL, channel.contentType)
        assertNotNull(channel.programmeTitle)
        // On air when the stand-in answered, between the ask and now (a slot may end in between).
        val now = System.currentTimeMillis()
        // The slot must have started by now and must end after the ask. For example, with ask
        // 1000, answer 1005 and now 1010, a slot from 900 to 1003 passes, even though it ended
        // before now.
        assertTrue(channel.startTimestamp!! <= now && asked < channel.stopTimestamp!!)
        val tabs = blocks.first { it.layoutType == BlockType.TABBED }
        // The tabbed block's children must come in this order.
        assertEquals(listOf("blk-channels", "blk-tv-guide"), tabs.childBlocks.map { it.id })
        assertTrue(tabs.childBlocks.all { it.itemPagination.items.isNotEmpty() })
    }
}
