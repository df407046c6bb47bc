package app.model

import app.content.Gender
import app.content.UserTier
import app.serialization.SubscriptionPlanResponseSerializer
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a missing key decodes to an empty string, UNKNOWN, default counts
 * or an empty list instead of failing.
 */
@Serializable
data class UserProfileResponse(
    val id: String = "",
    val fullName: String = "",
    val birthDate: String = "",
    val email: String = "",
    val gender: Gender = Gender.UNKNOWN,
    val tier: UserTier = UserTier.UNKNOWN,
    val phoneNumber: String = "",
    val avatarURL: String = "",
    val isGoogleLinked: Boolean = false,
    val isAppleLinked: Boolean = false,
    val isFacebookLinked: Boolean = false,
    val savedCounts: SavedCountsResponse = SavedCountsResponse(),
    val likedCounts: LikedCountsResponse = LikedCountsResponse(),
    val savedPlaylistID: String = "",
    val likedPlaylistID: String = "",
    val activeSubscriptions: List<UserSubscriptionResponse> = emptyList(),
    val suggestedSubscriptionPlans: List<@Serializable(with = SubscriptionPlanResponseSerializer::class) SubscriptionPlanResponse> = emptyList()
) {
    companion object {
    }
}
