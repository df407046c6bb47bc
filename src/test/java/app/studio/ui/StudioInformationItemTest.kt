package app.studio.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.main.await
import app.playback.signInToTheComponent
import app.playback.standInQuery
import app.playback.standInToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import search.focusedNode
import search.layOut
import search.semanticsNodes
import search.shownTexts
import testing.BackendStandIn
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import vn.norsato.seenow.tv.presentation_compose.screens.collection.CollectionsActivity
import vn.norsato.seenow.tv.presentation_compose.screens.series.DetailSeriesActivity
import vn.norsato.seenow.tv.presentation_compose.screens.studio_profile.StudioProfileActivity

/**
 * The studio page's header card: the page opens on its follow button, which follows and unfollows the
 * studio (signed out, it opens the sign-in first); its about button opens the about panel
 * (actions/StudioProfileScreen), which up and down scroll. Below the videos, the series and collections rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class StudioInformationItemTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private lateinit var controller: ActivityController<StudioProfileActivity>
    private val activity get() = controller.get()
    private val root get() = activity.window.decorView

    /** Opens the stand-in's Sunrise Studio page, until its follow button has the focus. */
    private fun openTheStudio() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), StudioProfileActivity::class.java).putExtra("EXTRA_ACTIVITY_DATA", "st-sunrise")
        controller = Robolectric.buildActivity(StudioProfileActivity::class.java, intent).setup()
        await("the follow button") { layOut(root); shownTexts(root).firstOrNull { it == "Follow" } }
        // The page gives the button the focus once it is laid out (an effect after that frame): the keys wait for it.
        await("the follow button's focus") { layOut(root); focusedNode(root) }
    }

    private fun press(keyCode: Int) {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) activity.dispatchKeyEvent(KeyEvent(action, keyCode))
    }

    private fun close() {
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    @Test
    fun aStudioPageOpensOnItsFollowButtonAndTheCentreKeyFollowsIt() {
        signInToTheComponent()
        openTheStudio()
        for (shown in listOf("Following", "Follow")) {
            press(KeyEvent.KEYCODE_DPAD_CENTER)
            await(shown) { layOut(root); shownTexts(root).firstOrNull { it == shown } }
        }
        close()
    }

    /** On a screen short enough that the panel's lines outrun it (the tests' text is drawn without glyph sizes). */
    @Test
    @Config(qualifiers = "w960dp-h320dp-land-television-mdpi")
    fun theAboutButtonOpensTheAboutPanelThatTheRemoteScrolls() {
        openTheStudio()
        // The panel's scroll (the last one: the page's list comes first).
        fun scroll() = semanticsNodes(root).mapNotNull { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) }.lastOrNull()
        // Right from the follow button to the about button; centre opens the panel: the description, the
        // links and the contacts under their kinds' names.
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        val shown = await("the about panel") { layOut(root); shownTexts(root).takeIf { "hello@sunrise.example" in it } }
        assertTrue(shown.toString(), shown.containsAll(listOf("Facebook", "https://social.example/sunrise", "Youtube", "Phone", "1900 1234", "Email")))
        // Down scrolls the panel on, up back to its top.
        assertEquals(0f, scroll()!!.value())
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        await("the scroll down", { scroll()?.let { "at ${it.value()} of ${it.maxValue()}" } }) { layOut(root); scroll()!!.value().takeIf { it > 0f } }
        press(KeyEvent.KEYCODE_DPAD_UP)
        await("the scroll up") { layOut(root); scroll()!!.value().takeIf { it == 0f } }
        // Back closes the panel; the follow button has the focus again.
        activity.onBackPressedDispatcher.onBackPressed()
        await("the panel closed") { layOut(root); shownTexts(root).takeIf { "hello@sunrise.example" !in it && focusedNode(root) != null } }
        assertTrue(!activity.isFinishing)
        close()
    }

    @Test
    fun signedOutTheFollowButtonOpensTheSignInAfterWhichThePageLoadsAgain() {
        openTheStudio()
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, request.intent.component?.className)
        assertEquals("value_refresh_studio_profile", request.intent.getStringExtra("function_require_login"))
        // Signed in there as a viewer who follows the studio: back on the page, it shows that viewer's follow.
        signInToTheComponent()
        val token = standInToken()
        standInQuery(token, """mutation { follow(studioProfileIDs: ["st-sunrise"]) }""")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("function_require_login", "value_refresh_studio_profile"))
        await("the follow") { layOut(root); shownTexts(root).firstOrNull { it == "Following" } }
        standInQuery(token, """mutation { unFollow(studioProfileID: "st-sunrise") }""")
        close()
    }

    @Test
    fun theStudiosSeriesAndCollectionsAreRowsUnderItsVideosWhoseCardsOpenTheirPages() {
        openTheStudio()
        val rows = with(activity.viewModel) { listOf(contentUiState, sectionUiState, pagingUiState) }
        await("the rows") { rows.all { it.value is UiState.Success<*> }.takeIf { it } }
        fun focusedCard() = focusedNode(root)?.children?.firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }
        // Down from the follow button: the videos row, the series row, the collections row.
        for ((card, opened) in listOf("Ocean Deep" to null, "Detective Lan" to DetailSeriesActivity::class.java, "Weekend Picks" to CollectionsActivity::class.java)) {
            press(KeyEvent.KEYCODE_DPAD_DOWN)
            await(card, { focusedCard() }) { layOut(root); focusedCard()?.takeIf { it == card } }
            if (opened == null) continue
            press(KeyEvent.KEYCODE_DPAD_CENTER)
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(opened.name, started.component?.className)
            if (opened == DetailSeriesActivity::class.java) assertEquals("se-detective", started.getParcelableExtra<SeriesInfo>("EXTRA_ACTIVITY_DATA")?.id)
            else assertEquals("col-weekend", started.getStringExtra("EXTRA_ACTIVITY_DATA"))
        }
        close()
    }
}
