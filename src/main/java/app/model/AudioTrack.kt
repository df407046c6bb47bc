package app.model

/** An audio track of what plays: the track [trackIndex] of the group [groupId], with its format's id, label, language and bitrate. */
data class AudioTrack(
    val rendererIndex: Int,
    val trackIndex: Int,
    val groupId: String,
    val id: String?,
    val label: String?,
    val language: String?,
    val isSelected: Boolean,
    val bitrate: Int,
)
