package app.fingerprint

import kotlinx.serialization.Serializable as Serializable2

/**
 * The secondary constructor takes seen first, unlike BlockedUser where it sits between the fields.
 */
@Serializable2(with = DRMLicenceResponseSerializer::class)
data class DRMLicenceResponse(val data: String?, val userInfo: Request?) {
  /** Keeps [data] only if bit 1 of [seen] is set and [userInfo] only if bit 2 is set. */
  constructor(seen: Int, data: String?, userInfo: Request?) : this(
    if ((seen and 1) == 0) null else data,
    if ((seen and 2) == 0) null else userInfo,
  )

  companion object
}
