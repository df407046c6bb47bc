/*
 * Describes one collection as read from a response; every property has a default, so an input that
 * lacks any key still builds an instance.
 */
package app.model

import app.content.ChannelType
import app.content.CollectionType
import kotlinx.serialization.Serializable

/**
 * Bound to CollectionResponseSerializer, which fills absent keys with these same defaults and
 * skips default-valued properties when encoding unless the format asks for defaults.
 */
@Serializable(with = CollectionResponseSerializer::class)
data class CollectionResponse(
    val id: String = "",
    val collectionType: CollectionType = CollectionType.UNKNOWN,
    val imageURL: String = "",
    val studioProfile: StudioProfileResponse = StudioProfileResponse(),
    val title: String = "",
    val shareURL: String = "",
    val total: Int? = null,
    val viewCount: Int = 0,
    val likeCount: Int = 0,
    val liked: Boolean = false,
    val saved: Boolean = false,
    val publicationTimestamp: Long = 0L,
    val productionTimestamp: Long? = null,
    val lastUpdatedTimestamp: Long? = null,
    val errorCode: ChannelType? = null,
)
