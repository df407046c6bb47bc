/*
 * Describes a subscription the user holds, decoded by UserSubscriptionSerializer and kept as a
 * Parcelable, for example in UserProfileV2's list. The serializer passes a mask with bit i set for
 * each element i it read. The secondary constructor requires most bits. For the four elements that
 * have defaults, it uses the default whenever the bit is clear and ignores the value passed.
 */
package vn.norsato.seenow.tv.domain.model.subscription

import app.json.strategy.FieldChecks
import app.subscription.UserSubscriptionSerializer
import android.os.Parcelable
import app.content.BillingType
import app.content.MemberType
import app.content.PaymentProvider
import app.content.SubscriptionStatus
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A subscription the user holds. */
@Serializable
@Parcelize
data class UserSubscription(
    val id: String,
    val subscriptionPlan: SubscriptionPlan?,
    val planName: String? = null,
    val iconURL: String,
    val thumbnailURL: String,
    val startDate: String,
    val periodDuration: SubscriptionPeriod? = null,
    val status: SubscriptionStatus,
    val currentPeriodStartDate: String,
    val nextPaymentDate: String?,
    val paymentProvider: PaymentProvider? = null,
    val memberType: MemberType,
    val isAutoRenewal: Boolean = false,
    val billingType: BillingType,
    val product: Product?,
    val tier: Tier?,
) : Parcelable {
    /** Used by UserSubscriptionSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, id: String?, subscriptionPlan: SubscriptionPlan?, planName: String?, iconURL: String?, thumbnailURL: String?, startDate: String?, periodDuration: SubscriptionPeriod?, status: SubscriptionStatus?, currentPeriodStartDate: String?, nextPaymentDate: String?, paymentProvider: PaymentProvider?, memberType: MemberType?, isAutoRenewal: Boolean?, billingType: BillingType?, product: Product?, tier: Tier?) : this(
        run {
            // 60347 is all 16 bits except 4, 64, 1024 and 4096, the bits of planName,
            // periodDuration, paymentProvider and isAutoRenewal, the elements with defaults.
            // Example: JSON with every element but isAutoRenewal gives seen = 61439; 61439 and
            // 60347 = 60347, so the check passes and isAutoRenewal becomes false. Missing status
            // (bit 128) fails.
            if (60347 != (seen and 60347)) {
                FieldChecks.throwMissingFieldException(seen, 60347, UserSubscriptionSerializer.descriptor)
            }
            // Reached only after the check, so a missing id is reported as a missing field before
            // this !! runs.
            id!!
        },
        subscriptionPlan,
        if (seen and 4 == 0) null else planName,
        iconURL!!,
        thumbnailURL!!,
        startDate!!,
        if (seen and 64 == 0) null else periodDuration,
        status!!,
        currentPeriodStartDate!!,
        nextPaymentDate,
        if (seen and 1024 == 0) null else paymentProvider,
        memberType!!,
        if (seen and 4096 == 0) false else isAutoRenewal!!,
        billingType!!,
        product,
        tier,
    )
}
