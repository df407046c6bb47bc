/*
 * Describes a studio profile: images, follower count, optional featured contents and description,
 * follow state, and the subscriptions and products it requires, with both lists read through
 * ListSerializerAdapter and each plan through SubscriptionPlanResponseSerializer.
 */
package app.model

import app.content.ChannelType
import app.serialization.ListSerializerAdapter
import app.serialization.SubscriptionPlanResponseSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input that omits a field still decodes; the serial name given
 * here replaces the qualified class name.
 */
@Serializable
@SerialName("com.obvibex.io.dorleza.v2.model.StudioProfileResponse")
data class StudioProfileResponse(
    val id: String = "",
    val title: String = "",
    val profileImageURL: String = "",
    val bannerImageURL: String = "",
    val followerCount: Int = 0,
    val featuredContents: StudioProfileFeaturedContentsResponse? = null,
    val description: StudioProfileDescriptionResponse? = null,
    val isVerified: Boolean = false,
    val followed: Boolean? = null,
    val shareURL: String = "",
    val errorCode: ChannelType? = null,
    @Serializable(with = ListSerializerAdapter::class)
    val requiredSubscriptions: List<@Serializable(with = SubscriptionPlanResponseSerializer::class) SubscriptionPlanResponse> = emptyList(),
    @Serializable(with = ListSerializerAdapter::class)
    val requiredProducts: List<ProductResponse> = emptyList(),
)

/** The studio profile response under the names other models use. */
typealias StudioProfile2 = StudioProfileResponse

typealias StudioProfile = StudioProfileResponse

/**
 * Delegates to the generated serializer, so it encodes and decodes exactly as
 * StudioProfileResponse.serializer() does.
 */
object StudioProfileResponseSerializer : KSerializer<StudioProfileResponse> by StudioProfileResponse.serializer()
