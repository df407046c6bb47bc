package app.mapper

import app.content.ContentType2
import app.content.serializers.OverviewItemSerializer
import app.serialization.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** The player's arguments for a card, as the openers build them. */
class PlayerArgsMapperTest {
    @Test
    fun aCardsArgumentsFollowItsType() {
        fun card(fields: String) = AppConfig.json.decodeFromString(
            OverviewItemSerializer,
            """{"id":"c1","title":"T","labels":[],"categories":[],"warningCriteria":[],"thumbnailUrl":"http://t/1.png",$fields}""",
        )
        // A card of a series' episode plays the series at that episode.
        val series = PlayerArgsMapper.toPlayerArgs(card(""""contentType":"VOD","seriesInfo":{"id":"se-1","episodeOffset":2}"""), "col-1")
        assertEquals(PlayerArgs("se-1", ContentType2.SERIES, episodeOffset = 2, thumbnailUrl = "http://t/1.png"), series)
        // An event plays itself as its programme; other cards keep the collection they were opened from.
        assertEquals("c1", PlayerArgsMapper.toPlayerArgs(card(""""contentType":"EVENT""""), null).programId)
        val vod = PlayerArgsMapper.toPlayerArgs(card(""""contentType":"VOD""""), "col-1")
        assertEquals(PlayerArgs("c1", ContentType2.VOD, collectionId = "col-1", thumbnailUrl = "http://t/1.png"), vod)
    }
}
