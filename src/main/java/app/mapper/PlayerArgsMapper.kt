package app.mapper

import app.content.ContentType2
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** The player's arguments for a card (moved out of the merged UiHelpers). */
object PlayerArgsMapper {
        @JvmStatic
        fun toPlayerArgs(item: OverviewItem, fsRootId: String?): PlayerArgs {
            // When seriesInfo is present the args describe the series, and fsRootId is not used.
            item.seriesInfo?.let { seriesInfo ->
                return PlayerArgs(
                    seriesInfo.id, ContentType2.SERIES, null, null, seriesInfo.episodeOffset, null, null, null, false, item.thumbnailUrl
                )
            }
            // A programme takes its channel's id, and a missing channel gives an empty contentId.
            val contentId = when (item.contentType) {
                ContentType2.PROGRAMME -> item.channel?.id
                else -> item.id
            }
            // Also matches on ordinal: 6 repeats the id and 8 uses the programme id. Every other type gets no
            // extra id.
            val extraId = when (item.contentType.ordinal) {
                6 -> item.id
                8 -> item.programmeId
                else -> null
            }
            return PlayerArgs(
                contentId.orEmpty(), item.contentType, null, null, null, extraId, fsRootId, null, false, item.thumbnailUrl
            )
        }
}
