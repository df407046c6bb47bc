package vn.norsato.seenow.tv.presentation_compose.screens.urgent_mode

import android.os.Looper
import android.view.KeyEvent
import app.content.ContentType2
import app.main.await
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import search.layOut
import search.focusedNode
import search.shownTexts
import testing.BackendStandIn
import vn.norsato.seenow.tv.presentation.splash.SplashActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** Urgent mode: the stand-in's client config carries urgent events, the splash opens their screen, the centre key plays the first. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class UrgentModeTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    @Test
    fun urgentEventsInTheConfigOpenTheUrgentScreenWhoseCentreKeyPlaysTheFirst() {
        System.setProperty("standin.urgent", "true")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        try {
            await("splash done") { splash.isFinishing.takeIf { it } }
        } finally {
            // The property is cleared in finally because system properties last for the whole JVM,
            // so later tests would otherwise get urgent events too.
            System.clearProperty("standin.urgent")
        }
        // Building the urgent activity from this intent passes on every extra the splash put in
        // it.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(UrgentModeActivity::class.java.name, next.component?.className)

        val urgent = Robolectric.buildActivity(UrgentModeActivity::class.java, next).setup().get()
        val root = urgent.window.decorView
        await("the urgent events") { layOut(root); shownTexts(root).takeIf { "Flood update" in it } }
        assertTrue(shownTexts(root).toString(), shownTexts(root).containsAll(listOf("Storm warning: live coverage", "Flood update")))

        // The first card takes the focus in an effect after the frame that shows the texts.
        await("the first card's focus") { layOut(root); focusedNode(root) }
        urgent.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        urgent.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        val player = await("the player") { shadowOf(urgent).nextStartedActivity }
        assertEquals(PlayerActivity::class.java.name, player.component?.className)
        // The !! fails the test at once if the player intent lacks the extra.
        val args = player.getParcelableExtra<PlayerArgs>("EXTRA_PLAYER_DATA")!!
        // Putting the three fields in one list lets a single failure show all of them.
        assertEquals(listOf("urgent-storm", ContentType2.EVENT, true), listOf(args.contentId, args.contentType, args.isUrgentMode))
        assertEquals(BackendStandIn.BASE_URL + "/media/hls/red/live.m3u8", args.playUrl)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
