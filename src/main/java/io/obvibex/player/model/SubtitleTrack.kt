package io.obvibex.player.model

/** A subtitle track of what plays: the track [trackIndex] of the group [groupId], with its format's id, label and language. */
data class SubtitleTrack(
    val rendererIndex: Int,
    val trackIndex: Int,
    val groupId: String,
    val id: String?,
    val label: String?,
    val language: String?,
    val isSelected: Boolean,
)
