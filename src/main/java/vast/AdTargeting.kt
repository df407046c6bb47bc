package vast

import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription

/**
 * The viewer as the ad tag names them (`user_tier`): a guest, signed in without an active plan, or
 * the active plans they hold. The URL builder reads the two plain cases as anonymous and free.
 */
sealed interface SubscriptionTarget {
    object anonymous : SubscriptionTarget

    object free : SubscriptionTarget

    companion object {
        val GUEST: SubscriptionTarget get() = anonymous
        val FREE: SubscriptionTarget get() = free
    }
}

/** A signed-in viewer's active plans: each is sent as its product and tier ids, "product_tier". */
data class ActiveSubscriptions(val segments: List<UserSubscription>) : SubscriptionTarget

/** One active plan as the ad tag's user_tier lists it: its product and tier ids joined by "_". */
fun segmentName(subscription: UserSubscription): String =
    listOf(subscription.product?.id, subscription.tier?.id).joinToString("_")

/**
 * The viewer's age bracket sent with an ad request (`age_group`), from the profile's birth year;
 * both bounds are inclusive and a null [maxAge] leaves the top open. No bracket is given for
 * children under 13. The brackets are the usual advertising ones: the code names none.
 */
enum class AgeGroup(val minAge: Int, val maxAge: Int?) {
    AGE_13_17(13, 17),
    AGE_18_24(18, 24),
    AGE_25_34(25, 34),
    AGE_35_44(35, 44),
    AGE_45_54(45, 54),
    AGE_55_PLUS(55, null);

    operator fun component1(): Int = minAge

    operator fun component2(): Int? = maxAge
}
