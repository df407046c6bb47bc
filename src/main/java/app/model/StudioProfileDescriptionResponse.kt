/*
 * Holds a studio profile's introduction blocks, links and contacts, each defaulting to an empty
 * list. StudioProfileDescriptionSerializer builds it through the seenMask constructor, where bits
 * 0x1, 0x2 and 0x4 select introduction, links and contacts, and takes its element serializers from
 * the companion array.
 */
package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = StudioProfileDescriptionSerializer::class)
data class StudioProfileDescriptionResponse(
  val introduction: List<RichTextBlockResponse> = emptyList(),
  val links: List<LinkResponse> = emptyList(),
  val contacts: List<ContactResponse> = emptyList(),
) {

  // Bits of seenMask mark the fields present in the input; absent ones take their defaults.
  constructor(
      seenMask: Int,
      introduction: List<RichTextBlockResponse>?,
      links: List<LinkResponse>?,
      contacts: List<ContactResponse>?,
  ) : this(
      if ((seenMask and 0x1) == 0) emptyList() else introduction!!,
      if ((seenMask and 0x2) == 0) emptyList() else links!!,
      if ((seenMask and 0x4) == 0) emptyList() else contacts!!,
  )

  companion object {
    // Slots follow descriptor indices 0 to 2, and the serializer casts each slot to its list type.
    val serializers: Array<KSerializer<*>> =
        arrayOf(
            ListSerializerAdapter(RichTextBlockResponse.serializer()),
            ListSerializerAdapter(LinkResponse.serializer()),
            ListSerializerAdapter(ContactResponse.serializer()),
        )
  }
}
