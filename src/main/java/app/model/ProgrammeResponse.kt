/*
 * Holds one programme listing with its start and stop times, title, channel and optional flags,
 * decoded so that each absent element takes its default.
 */
package app.model

import kotlinx.serialization.Serializable

/**
 * The secondary constructor maps seen bits in declaration order, 1 for id through 128 for
 * catchUpEnabled; seen = 9 keeps only id and title, and a set bit paired with a null argument for
 * a non-nullable field throws through !!.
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
) {
    /** Used by ProgrammeResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, id: String?, startTime: Long?, stopTime: Long?, title: String?, notificationOn: Boolean?, thumbnailURL: String?, channel: ChannelResponse?, catchUpEnabled: Boolean?) : this(
        if (seen and 1 == 0) "" else id!!,
        if (seen and 2 == 0) 0 else startTime!!,
        if (seen and 4 == 0) 0 else stopTime!!,
        if (seen and 8 == 0) "" else title!!,
        if (seen and 16 == 0) null else notificationOn,
        if (seen and 32 == 0) null else thumbnailURL,
        if (seen and 64 == 0) ChannelResponse() else channel!!,
        if (seen and 128 == 0) null else catchUpEnabled,
    )
}
