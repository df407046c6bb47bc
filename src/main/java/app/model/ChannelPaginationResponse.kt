/*
 * Holds one page of channels and the cursor for the next page. ChannelPaginationSerializer builds
 * it through the seenMask constructor and reads its element serializers from the companion array.
 */
package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ChannelPaginationSerializer::class)
data class ChannelPaginationResponse(
  val channels: List<ChannelResponse> = emptyList(),
  val nextCursor: String? = null,
) {

  // Bits of seenMask mark the fields present in the input; absent ones take their defaults.
  constructor(
      nextCursor: String?,
      seenMask: Int,
      channels: List<ChannelResponse>?,
  ) : this(
      if ((seenMask and 0x1) == 0) emptyList() else channels!!,
      if ((seenMask and 0x2) == 0) null else nextCursor,
  )

  companion object {
    // Slots follow the descriptor's element indices. Slot 1 is null because the serializer
    // supplies the nextCursor String serializer itself.
    val serializers: Array<KSerializer<*>?> =
        arrayOf(
            ListSerializerAdapter(ChannelResponse.serializer()),
            null,
        )
  }
}
