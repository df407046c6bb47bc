/*
 * Turns a player screen's arguments into the PlayingContent the player starts with.
 */
package app.ui.common

import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * A null title becomes an empty string, and collectionId is carried as playlistId; description,
 * video, categories, isLive and isP2pEnabled are fixed whatever the arguments hold.
 */
fun toPlayingContent(args: PlayerArgs): PlayingContent =
    PlayingContent(
        id = args.contentId,
        title = args.title ?: "",
        contentType = args.contentType,
        thumbnailUrl = args.thumbnailUrl,
        description = null,
        isLive = false,
        categories = emptyList(),
        episodeOffset = args.episodeOffset,
        playlistId = args.collectionId,
        video = null,
        isP2pEnabled = false,
    )
