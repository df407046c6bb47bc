package app.channel2

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.cast.toast.PlaybackSuccess
import app.content.ContentType2
import app.main.await
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import search.click
import search.layOut
import search.shownTexts
import search.windowRoots
import testing.BackendStandIn
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** The live player's banner and channel list: left on a playing channel lists the channels, and the one picked plays; the list's guide plays a programme. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class LiveChannelListTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private fun press(root: View, keyCode: Int) {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) root.dispatchKeyEvent(KeyEvent(action, keyCode))
    }

    /** The player opened on News 24 and playing, its frames run so that the playing screen has the focus. */
    private fun playingNews(): Pair<ActivityController<PlayerActivity>, app.player4.PlayerViewModel> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PlayerActivity::class.java)
            .putExtra("EXTRA_PLAYER_DATA", PlayerArgs("ch-news", ContentType2.CHANNEL))
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        val viewModel = controller.get().viewModel as app.player4.PlayerViewModel
        await("News 24 playing") { layOut(controller.get().window.decorView); viewModel.channelTutorial.value.takeIf { viewModel.uiState.value is PlaybackSuccess } }
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30)); layOut(controller.get().window.decorView) }
        return controller to viewModel
    }

    /** Left on the playing channel: the list, over the player. */
    private fun openedList(activity: PlayerActivity): View {
        press(activity.window.decorView, KeyEvent.KEYCODE_DPAD_LEFT)
        return await("the channel list") {
            windowRoots().forEach(::layOut)
            windowRoots().lastOrNull { "Sport One" in shownTexts(it) }?.takeIf { it != activity.window.decorView }
        }
    }

    @Test
    fun leftOnALiveChannelListsTheChannelsAndThePickedOnePlays() {
        val (controller, viewModel) = playingNews()
        val activity = controller.get()
        // The channel's banner over the video as it opens: its number, name and programme.
        val shownOnTheVideo = shownTexts(activity.window.decorView)
        assertTrue(shownOnTheVideo.toString(), shownOnTheVideo.containsAll(listOf("001", "News 24", viewModel.channelTutorial.value!!.epgName)))
        // The list, over the player: the playing channel with its programme, the others by number and name.
        val list = openedList(activity)
        val shown = shownTexts(list)
        assertTrue(shown.toString(), shown.any { it.startsWith("News 24 - ") } && shown.containsAll(listOf("002", "Sport One", "003", "Kids Fun")))
        // Down from the playing channel to the next, centre: it plays and the list closes.
        press(list, KeyEvent.KEYCODE_DPAD_DOWN)
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30)); layOut(list) }
        press(list, KeyEvent.KEYCODE_DPAD_CENTER)
        await("Sport One playing") { viewModel.channelTutorial.value?.takeIf { it.channelId == "ch-sport" } }
        assertTrue(!list.isAttachedToWindow)
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    @Test
    fun theListsGuideButtonOpensTheGuideWhoseProgrammePlaysWithTheLiveKeys() {
        val (controller, viewModel) = playingNews()
        val activity = controller.get()
        val list = openedList(activity)
        // Up from the playing channel (the first) to the guide button, centre: the guide over the player, on the day's programmes.
        press(list, KeyEvent.KEYCODE_DPAD_UP)
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30)); layOut(list) }
        press(list, KeyEvent.KEYCODE_DPAD_CENTER)
        val slot = Regex("\\d\\d:\\d\\d - \\d\\d:\\d\\d")
        val guide = await("the guide") {
            windowRoots().forEach(::layOut)
            windowRoots().lastOrNull { root -> root != activity.window.decorView && "Morning Bulletin" in shownTexts(root) && shownTexts(root).any(slot::matches) }
        }
        // The day's first programme picked: it plays as a programme of the channel, on the live view model.
        click(guide, shownTexts(guide).first(slot::matches))
        await("the programme playing") { viewModel.channelTutorial.value?.epgId?.takeIf { it == viewModel.currentArgs()?.programId && viewModel.currentArgs()?.contentType == ContentType2.PROGRAMME } }
        assertTrue(!guide.isAttachedToWindow)
        // Up on the programme opens the next channel.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30)); layOut(activity.window.decorView) }
        press(activity.window.decorView, KeyEvent.KEYCODE_DPAD_UP)
        await("Sport One playing") { viewModel.channelTutorial.value?.takeIf { it.channelId == "ch-sport" } }
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }
}
