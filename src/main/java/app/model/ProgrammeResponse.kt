package app.model

import kotlinx.serialization.Serializable

/**
 * Nullable flags default to null, which keeps an absent key distinct from an explicit false.
 */
@Serializable
data class ProgrammeResponse(
    val id: String = "",
    val startTime: Long = 0,
    val stopTime: Long = 0,
    val title: String = "",
    val notificationOn: Boolean? = null,
    val thumbnailURL: String? = null,
    val channel: ChannelResponse = ChannelResponse(),
    val catchUpEnabled: Boolean? = null,
)
