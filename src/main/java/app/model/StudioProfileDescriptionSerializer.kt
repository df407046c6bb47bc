/*
 * Reads and writes StudioProfileDescriptionResponse through kotlinx.serialization's structure
 * encoder and decoder, with internal library classes reachable through the file-level suppression.
 * Three optional list elements sit at fixed indices: introduction 0, links 1 and contacts 2. The
 * descriptor, the companion serializer array, the decode loop and the encode calls must all agree
 * on these indices. Decoding gathers each list and sets its bit in seenMask, then the model's
 * seenMask constructor substitutes an empty list for every unset bit. Encoding writes a list only
 * when it is non-empty or when the format asks for default values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object StudioProfileDescriptionSerializer : GeneratedSerializer<StudioProfileDescriptionResponse> {
  /**
   * Count 3 must equal the addElement calls. Marking the elements optional matches the empty-list
   * defaults.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor(
              "com.obvibex.io.dorleza.v2.model.StudioProfileDescriptionResponse", this, 3)
          .apply {
            addElement("introduction", true)
            addElement("links", true)
            addElement("contacts", true)
          }

  /**
   * Returned in descriptor order so the format sees each element's list serializer at its index.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val serializers = StudioProfileDescriptionResponse.serializers
    return arrayOf(
        serializers[0],
        serializers[1],
        serializers[2],
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): StudioProfileDescriptionResponse {
    var introductionField: List<RichTextBlockResponse>? = null
    var linksField: List<LinkResponse>? = null
    var contactsField: List<ContactResponse>? = null
    var seenMask = 0

    val desc = descriptor
    val input = decoder.beginStructure(desc)
    val serializers = StudioProfileDescriptionResponse.serializers
    var complete = false
    while (!complete) {
      // Keys may arrive in any order, and -1 ends the loop. An index outside 0 to 2 aborts
      // decoding with UnknownFieldException.
      when (val index = input.decodeElementIndex(desc)) {
        -1 -> complete = true
        0 -> {
          introductionField =
              input.decodeSerializableElement(desc, 0, serializers[0], introductionField) as
                  List<RichTextBlockResponse>
          seenMask = seenMask or 0x1
        }

        1 -> {
          linksField =
              input.decodeSerializableElement(desc, 1, serializers[1], linksField) as
                  List<LinkResponse>
          seenMask = seenMask or 0x2
        }

        2 -> {
          contactsField =
              input.decodeSerializableElement(desc, 2, serializers[2], contactsField) as
                  List<ContactResponse>
          seenMask = seenMask or 0x4
        }

        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(desc)

    // Example: input with only links yields seenMask 0x2, so introduction and contacts come back
    // as empty lists.
    return StudioProfileDescriptionResponse(
        seenMask,
        introductionField,
        linksField,
        contactsField,
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun serialize(encoder: Encoder, value: StudioProfileDescriptionResponse) {
    val desc = descriptor
    val output = encoder.beginStructure(desc)
    val serializers = StudioProfileDescriptionResponse.serializers

    val introductionValue = value.introduction
    // Equality on lists compares contents, so any empty list matches this value for all three
    // fields.
    val emptyList = emptyList<Any>()
    if (output.shouldEncodeElementDefault(desc, 0) || introductionValue != emptyList) {
      output.encodeSerializableElement(
          desc,
          0,
          serializers[0] as KSerializer<List<RichTextBlockResponse>>,
          introductionValue,
      )
    }

    val linksValue = value.links
    if (output.shouldEncodeElementDefault(desc, 1) || linksValue != emptyList) {
      output.encodeSerializableElement(
          desc,
          1,
          serializers[1] as KSerializer<List<LinkResponse>>,
          linksValue,
      )
    }

    val contactsValue = value.contacts
    if (output.shouldEncodeElementDefault(desc, 2) || contactsValue != emptyList) {
      output.encodeSerializableElement(
          desc,
          2,
          serializers[2] as KSerializer<List<ContactResponse>>,
          contactsValue,
      )
    }
    output.endStructure(desc)
  }
}
