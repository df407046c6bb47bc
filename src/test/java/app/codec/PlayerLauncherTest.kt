/*
 * Calls PlayerLauncher.openPlayerActivity from a bare Robolectric activity and reads back, through
 * its shadow, the intent it started. The test checks the target class and extras for each
 * ContentType2.
 */
package app.codec

import android.app.Activity
import android.content.Intent
import app.content.ContentType2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo
import vn.norsato.seenow.tv.presentation_compose.screens.collection.CollectionsActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs
import vn.norsato.seenow.tv.presentation_compose.screens.series.DetailSeriesActivity
import vn.norsato.seenow.tv.presentation_compose.screens.studio_profile.StudioProfileActivity

/** Where the openers send a card: a series, a collection and a studio to their pages, anything else to the player. */
@RunWith(RobolectricTestRunner::class)
class PlayerLauncherTest {
    /**
     * A plain Activity is enough here, since only the intents it starts are inspected.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * nextStartedActivity takes the oldest started intent off the shadow's list, so each open call
     * reads its own intent.
     */
    private fun open(type: ContentType2, offset: Int? = null): Intent {
        PlayerLauncher.openPlayerActivity(activity, PlayerArgs("id-1", type, episodeOffset = offset))
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun eachTypeOpensItsPage() {
        // A series goes to DetailSeriesActivity, with a SeriesInfo of the id and offset 4 under
        // EXTRA_ACTIVITY_DATA.
        val series = open(ContentType2.SERIES, 4)
        assertEquals(DetailSeriesActivity::class.java.name, series.component?.className)
        assertEquals(SeriesInfo("id-1", 4), series.getParcelableExtra<SeriesInfo>("EXTRA_ACTIVITY_DATA"))
        // A series without an episode opens at -1 (none).
        assertEquals(-1, open(ContentType2.SERIES).getParcelableExtra<SeriesInfo>("EXTRA_ACTIVITY_DATA")?.episodeOffset)

        val collection = open(ContentType2.GENERIC_COLLECTION)
        assertEquals(CollectionsActivity::class.java.name, collection.component?.className)
        // A collection carries only its id, as a plain string extra under the same key.
        assertEquals("id-1", collection.getStringExtra("EXTRA_ACTIVITY_DATA"))
        assertEquals(StudioProfileActivity::class.java.name, open(ContentType2.STUDIO_PROFILE).component?.className)

        // CHANNEL takes the player branch: the PlayerArgs arrive unchanged under
        // EXTRA_PLAYER_DATA, with episodeOffset null.
        val channel = open(ContentType2.CHANNEL)
        assertEquals(PlayerActivity::class.java.name, channel.component?.className)
        assertEquals(PlayerArgs("id-1", ContentType2.CHANNEL), channel.getParcelableExtra<PlayerArgs>("EXTRA_PLAYER_DATA"))
    }
}
