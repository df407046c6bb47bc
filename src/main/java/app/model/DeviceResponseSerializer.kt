/*
 * Reads and writes DeviceResponse field by field against an eleven-element descriptor. Decoding
 * accepts whatever elements the input supplies, in any order. It collects them into locals and a
 * presence mask, and hands both to DeviceResponse's mask-taking constructor. Encoding writes
 * elements in index order and skips any still at its default unless the format asks for defaults.
 * The indices in descriptor, childSerializers, deserialize and serialize must stay aligned, so
 * adding or reordering a field means changing all four together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.DeviceType
import app.content.DeviceTypeSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DeviceResponseSerializer : GeneratedSerializer<DeviceResponse> {
  /**
   * Every element is added as optional, so input missing any of them still decodes. The order of
   * addElement calls fixes the indices used in every method below.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "com.obvibex.io.dorleza.v2.model.DeviceResponse", this, 11).apply {
    addElement("id", true)
    addElement("name", true)
    addElement("timezone", true)
    addElement("language", true)
    addElement("os", true)
    addElement("osVersion", true)
    addElement("screenWidth", true)
    addElement("screenHeight", true)
    addElement("manufacturer", true)
    addElement("model", true)
    addElement("type", true)
  }

  /**
   * Element serializers by index: two plain strings, eight nullable strings and the nullable
   * DeviceTypeSerializer. This matches the descriptor order.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
  String.serializer(),
  String.serializer(),
  String.serializer().nullable,
  String.serializer().nullable,
  String.serializer().nullable,
  String.serializer().nullable,
  String.serializer().nullable,
  String.serializer().nullable,
  String.serializer().nullable,
  String.serializer().nullable,
  DeviceTypeSerializer.nullable,
  )

  /**
   * Decoding an object with only "id" and "type" sets bits 0 and 10, giving a mask of 1 or 1024 =
   * 1025, and leaves the other nine locals null.
   */
  override fun deserialize(decoder: Decoder): DeviceResponse {
    val dec = decoder.beginStructure(descriptor)
    // bit i is set once element i has been read
    var bitMask0 = 0
    var id: String? = null
    var name: String? = null
    var timezone: String? = null
    var language: String? = null
    var os: String? = null
    var osVersion: String? = null
    var screenWidth: String? = null
    var screenHeight: String? = null
    var manufacturer: String? = null
    var model: String? = null
    var type: DeviceType? = null
    // Loops until the decoder reports DECODE_DONE. A repeated key overwrites the earlier value and
    // leaves its bit set. Any index outside 0 to 10 raises UnknownFieldException.
    loop@ while (true) {
      when (val i = dec.decodeElementIndex(descriptor)) {
        DECODE_DONE -> break@loop
        0 -> {
          // id and name are non-null strings, so they are read with decodeStringElement rather
          // than the nullable path.
          id = dec.decodeStringElement(descriptor, i)
          bitMask0 = bitMask0 or (1 shl i)
        }
        1 -> {
          name = dec.decodeStringElement(descriptor, i)
          bitMask0 = bitMask0 or (1 shl i)
        }
        2 -> {
          // The current local is passed as the previous value. An explicit null in the input
          // stores null but still marks the element as read.
          timezone = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), timezone)
          bitMask0 = bitMask0 or (1 shl i)
        }
        3 -> {
          language = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), language)
          bitMask0 = bitMask0 or (1 shl i)
        }
        4 -> {
          os = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), os)
          bitMask0 = bitMask0 or (1 shl i)
        }
        5 -> {
          osVersion = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), osVersion)
          bitMask0 = bitMask0 or (1 shl i)
        }
        6 -> {
          screenWidth = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), screenWidth)
          bitMask0 = bitMask0 or (1 shl i)
        }
        7 -> {
          screenHeight = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), screenHeight)
          bitMask0 = bitMask0 or (1 shl i)
        }
        8 -> {
          manufacturer = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), manufacturer)
          bitMask0 = bitMask0 or (1 shl i)
        }
        9 -> {
          model = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), model)
          bitMask0 = bitMask0 or (1 shl i)
        }
        10 -> {
          type = dec.decodeNullableSerializableElement(descriptor, i, DeviceTypeSerializer, type)
          bitMask0 = bitMask0 or (1 shl i)
        }
        else -> throw UnknownFieldException(i)
      }
    }
    // endStructure is called after the loop and before the object is built, so the decoder
    // finishes consuming the structure first.
    dec.endStructure(descriptor)
    // The mask is passed first, alongside every local, including null ones for elements that never
    // arrived.
    return DeviceResponse(
        bitMask0,
        id,
        name,
        timezone,
        language,
        os,
        osVersion,
        screenWidth,
        screenHeight,
        manufacturer,
        model,
        type
    )
  }

  /**
   * Writes each element when shouldEncodeElementDefault says the format wants defaults, or when
   * the value differs from its default. The default is the empty string for id and name and null
   * for the rest.
   */
  override fun serialize(encoder: Encoder, value: DeviceResponse) {
    val enc = encoder.beginStructure(descriptor)
    // When defaults are not requested, a device with id "a1" and everything else unset writes only
    // the id element.
    if (enc.shouldEncodeElementDefault(descriptor, 0) || value.id != "") enc.encodeStringElement(descriptor, 0, value.id)
    if (enc.shouldEncodeElementDefault(descriptor, 1) || value.name != "") enc.encodeStringElement(descriptor, 1, value.name)
    if (enc.shouldEncodeElementDefault(descriptor, 2) || value.timezone != null) enc.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.timezone)
    if (enc.shouldEncodeElementDefault(descriptor, 3) || value.language != null) enc.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.language)
    if (enc.shouldEncodeElementDefault(descriptor, 4) || value.os != null) enc.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.os)
    if (enc.shouldEncodeElementDefault(descriptor, 5) || value.osVersion != null) enc.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.osVersion)
    if (enc.shouldEncodeElementDefault(descriptor, 6) || value.screenWidth != null) enc.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.screenWidth)
    if (enc.shouldEncodeElementDefault(descriptor, 7) || value.screenHeight != null) enc.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.screenHeight)
    if (enc.shouldEncodeElementDefault(descriptor, 8) || value.manufacturer != null) enc.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.manufacturer)
    if (enc.shouldEncodeElementDefault(descriptor, 9) || value.model != null) enc.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.model)
    if (enc.shouldEncodeElementDefault(descriptor, 10) || value.type != null) enc.encodeNullableSerializableElement(descriptor, 10, DeviceTypeSerializer, value.type)
    enc.endStructure(descriptor)
  }
}
