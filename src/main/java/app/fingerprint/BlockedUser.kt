@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fingerprint

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer as DeserializationStrategy
import kotlinx.serialization.Serializable as Serializable2

@Serializable2(with = BlockedUserSerializer::class)
data class BlockedUser(val appName: String?, val userIds: List<String>?) {
  /** Keeps [appName] only if bit 1 of [seen] is set and [userIds] only if bit 2 is set. */
  constructor(appName: String?, seen: Int, userIds: List<String>?) : this(
    if ((seen and 1) == 0) null else appName,
    if ((seen and 2) == 0) null else userIds,
  )

  companion object {
    // Entries follow element indices. Only index 1 is read, with !!, so it must stay non-null.
    @JvmField
    val serializers =
      arrayOf<DeserializationStrategy<*>?>(
        null,
        ListSerializer(StringSerializer),
      )
  }
}
