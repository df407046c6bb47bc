package io.obvibex.player.model

import app.playback.VideoResolution

/**
 * A video rendition (a quality) of what plays: the track [trackIndex] of the group [groupId] of the
 * renderer [rendererIndex], with its format's id, label, language, bitrate and size. [isAuto] marks the
 * selected track while the player picks the quality itself (adaptive).
 */
data class VideoTrack(
    val rendererIndex: Int,
    val trackIndex: Int,
    val groupId: String,
    val id: String?,
    val label: String?,
    val language: String?,
    val isSelected: Boolean,
    val isAuto: Boolean,
    val bitrate: Int,
    val resolution: VideoResolution,
    val width: Int,
    val height: Int,
    val frameRate: Float,
)
