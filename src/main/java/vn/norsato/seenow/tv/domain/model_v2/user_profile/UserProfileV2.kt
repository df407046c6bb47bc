package vn.norsato.seenow.tv.domain.model_v2.user_profile

import android.os.Parcelable
import app.content.Gender
import kotlinx.parcelize.Parcelize
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription

/** The signed-in user's profile with their subscriptions and the plans on offer. */
@Parcelize
data class UserProfileV2(
    val id: String,
    val name: String,
    val avatar: String,
    val email: String,
    val gender: Gender,
    val locale: String,
    val dob: String,
    val subscriptions: List<UserSubscription>,
    val allPlans: List<SubscriptionPlan>,
) : Parcelable
