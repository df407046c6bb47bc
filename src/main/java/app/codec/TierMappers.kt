package app.codec

import app.model.TierResponse
import mapping.toPrice
import mapping.toSubscriptionPeriod
import vn.norsato.seenow.tv.domain.model.subscription.Benefit
import vn.norsato.seenow.tv.domain.model.subscription.PriceWithPeriod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionStyle
import vn.norsato.seenow.tv.domain.model.subscription.Tier

/** A tier of a product as the app shows it; its rich-text description blocks joined by lines. */
fun TierResponse.toTier(): Tier = Tier(
    id,
    name,
    level,
    description.joinToString("\n") { it.html },
    label,
    uiStyle?.let { SubscriptionStyle(it.iconURL, it.backgroundURL, it.bannerURL) },
    benefits.map { Benefit(it.id, it.label, it.value) },
    PriceWithPeriod(minimumPriceWithPeriod.price.toPrice(), minimumPriceWithPeriod.period.toSubscriptionPeriod()),
)
