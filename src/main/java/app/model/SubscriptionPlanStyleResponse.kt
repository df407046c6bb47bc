package app.model

import kotlinx.serialization.Serializable

/**
 * SubscriptionPlanStyleSerializer builds instances through the seenMask constructor. Every default
 * is null, so a set bit with a null value gives the same result as a clear one.
 */
@Serializable(with = SubscriptionPlanStyleSerializer::class)
data class SubscriptionPlanStyleResponse(
  val iconURL: String? = null,
  val backgroundURL: String? = null,
  val bannerURL: String? = null,
) {

  // Bits of seenMask mark the fields present in the input; absent ones stay null.
  constructor(
      seenMask: Int,
      iconURL: String?,
      backgroundURL: String?,
      bannerURL: String?,
  ) : this(
      if ((seenMask and 0x1) == 0) null else iconURL,
      if ((seenMask and 0x2) == 0) null else backgroundURL,
      if ((seenMask and 0x4) == 0) null else bannerURL,
  )
}
