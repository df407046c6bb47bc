/*
 * Holds a user's profile, with a default for every field, so partial input still builds an object.
 * In the seen-mask constructor, element i owns bit 2^i, from 1 for id up to 65536 for
 * suggestedSubscriptionPlans. A clear bit yields the default and a set bit takes the passed value.
 * For example, seen = 32769 (bits 1 and 32768) keeps only id and activeSubscriptions and defaults
 * the rest. The companion serializers array follows the same index order, so the fields, the bits
 * and the serializers must change together.
 */
package app.model

import app.content.Gender
import app.content.UserTier
import app.content.GenderSerializer
import app.content.UserTierSerializer
import app.serialization.SubscriptionPlanResponseSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Omitted lists become emptyList, not null. Plans in suggestedSubscriptionPlans use
 * SubscriptionPlanResponseSerializer, as the last entry of serializers does.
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
    /** Used by UserProfileResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, id: String?, fullName: String?, birthDate: String?, email: String?, gender: Gender?, tier: UserTier?, phoneNumber: String?, avatarURL: String?, isGoogleLinked: Boolean, isAppleLinked: Boolean, isFacebookLinked: Boolean, savedCounts: SavedCountsResponse?, likedCounts: LikedCountsResponse?, savedPlaylistID: String?, likedPlaylistID: String?, activeSubscriptions: List<*>?, suggestedSubscriptionPlans: List<*>?) : this(
        if (seen and 1 == 0) "" else id!!,
        if (seen and 2 == 0) "" else fullName!!,
        if (seen and 4 == 0) "" else birthDate!!,
        if (seen and 8 == 0) "" else email!!,
        if (seen and 16 == 0) Gender.UNKNOWN else gender!!,
        if (seen and 32 == 0) UserTier.UNKNOWN else tier!!,
        if (seen and 64 == 0) "" else phoneNumber!!,
        if (seen and 128 == 0) "" else avatarURL!!,
        if (seen and 256 == 0) false else isGoogleLinked,
        if (seen and 512 == 0) false else isAppleLinked,
        if (seen and 1024 == 0) false else isFacebookLinked,
        if (seen and 2048 == 0) SavedCountsResponse() else savedCounts!!,
        if (seen and 4096 == 0) LikedCountsResponse() else likedCounts!!,
        if (seen and 8192 == 0) "" else savedPlaylistID!!,
        if (seen and 16384 == 0) "" else likedPlaylistID!!,
        if (seen and 32768 == 0) emptyList() else activeSubscriptions as List<UserSubscriptionResponse>,
        if (seen and 65536 == 0) emptyList() else suggestedSubscriptionPlans as List<SubscriptionPlanResponse>,
    )

    /**
     * The 17 entries line up with the constructor parameters. The two lists are built by
     * ListSerializer over these element serializers, which is what the unchecked casts in the
     * constructor depend on. The Boolean parameters are not nullable, so when their bit is clear
     * the passed value is ignored.
     */
    companion object {
        /** The element serializers by element index, as UserProfileResponseSerializer reads them. */
        val serializers: Array<KSerializer<*>> = arrayOf(
            String.serializer(), String.serializer(), String.serializer(), String.serializer(),
            GenderSerializer, UserTierSerializer, String.serializer(), String.serializer(),
            Boolean.serializer(), Boolean.serializer(), Boolean.serializer(),
            SavedCountsResponseSerializer, LikedCountsResponseSerializer, String.serializer(), String.serializer(),
            ListSerializer(UserSubscriptionResponseSerializer), ListSerializer(SubscriptionPlanResponseSerializer()),
        )
    }
}
