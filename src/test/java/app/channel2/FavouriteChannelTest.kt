package app.channel2

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.content.ContentType2
import app.di.AppComponents
import app.di.ApplicationComponentImpl
import app.di.ComponentProvider
import app.di.ViewModelComponentImpl
import app.playback.open
import app.playback.signInToTheComponent
import app.playback.standInQuery
import app.playback.standInToken
import app.player4.PlayerViewModel
import java.time.Duration
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendStandIn
import vn.norsato.seenow.tv.MainApplication
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** The live player's favourite toggle (loveChannels / unloveChannels) on the playing channel, as the stand-in keeps it. */
@RunWith(RobolectricTestRunner::class)
class FavouriteChannelTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    private val store = ViewModelStore()

    @After
    fun tearDown() {
        store.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun theViewerFavouritesThePlayingChannelAndTakesItBack() {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as ApplicationComponentImpl
        val viewModel = ComponentProvider(component, AppComponents(component, ViewModelComponentImpl(component), SavedStateHandle()), 14).get() as PlayerViewModel
        store.put("player", viewModel)
        signInToTheComponent()
        viewModel.open(PlayerArgs("ch-music", ContentType2.CHANNEL))
        val token = standInToken()
        for (favourite in listOf(true, false)) {
            viewModel.updateFavoriteChannelState(favourite)
            assertEquals(favourite, isFavourite(token, favourite))
        }
    }

    /** The stand-in's isFavorite of ch-music for the viewer, once it is [expected] (or after 10 s). */
    private fun isFavourite(token: String, expected: Boolean): Boolean {
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val now = standInQuery(token, """{ channel(channelID: "ch-music") { isFavorite } }""")["channel"]!!.jsonObject["isFavorite"]!!.jsonPrimitive.boolean
            if (now == expected || System.currentTimeMillis() > until) return now
            Thread.sleep(100)
        }
    }
}
