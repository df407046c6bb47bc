/*
 * Converts ProgrammeResponse as eight optional elements, one of which is a nested ChannelResponse.
 * It follows the seen-bitmask scheme: deserialize sets bit 1 shl index for each element read and
 * passes the mask and values to the model's mask constructor, and serialize leaves out values
 * equal to the literals it checks. Because ChannelResponse's serializer list includes
 * ProgrammeResponse.serializer(), each type's serializer reaches the other's. That is why
 * initialisation order matters for the descriptor below.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ProgrammeResponseSerializer : GeneratedSerializer<ProgrammeResponse> {
   // Every element is optional; element descriptors come from the child serializers.
   override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.obvibex.io.dorleza.v2.model.ProgrammeResponse") {
      // Calls childSerializers() at object init, which asks for ChannelResponse.serializer(). The
      // lazy list in ChannelResponse's companion keeps that from immediately reaching back into
      // this object.
      val serializers = childSerializers()
      element("id", serializers[0].descriptor, isOptional = true)
      element("startTime", serializers[1].descriptor, isOptional = true)
      element("stopTime", serializers[2].descriptor, isOptional = true)
      element("title", serializers[3].descriptor, isOptional = true)
      element("notificationOn", serializers[4].descriptor, isOptional = true)
      element("thumbnailURL", serializers[5].descriptor, isOptional = true)
      element("channel", serializers[6].descriptor, isOptional = true)
      element("catchUpEnabled", serializers[7].descriptor, isOptional = true)
   }

   /**
    * Unlike the other serializers here, every entry is defined inline, with no model companion
    * list. startTime and stopTime are non-null Longs.
    */
   override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf(
         String.serializer(),
         Long.serializer(),
         Long.serializer(),
         String.serializer(),
         Boolean.serializer().nullable,
         String.serializer().nullable,
         ChannelResponse.serializer(),
         Boolean.serializer().nullable
      )
   }

   /**
    * Uses the serializers named inline instead of an index lookup, so each case must agree with
    * childSerializers() by hand.
    */
   override fun deserialize(decoder: Decoder): ProgrammeResponse {
      val desc: SerialDescriptor = descriptor
      val compositeDecoder: CompositeDecoder = decoder.beginStructure(desc)
      // id and title are non-null elements but start as null; null only reaches the model with
      // bits 1 and 8 clear, where defaults replace it.
      var id: String? = null
      var startTime: Long = 0L
      var stopTime: Long = 0L
      var title: String? = null
      var notificationOn: Boolean? = null
      var thumbnailURL: String? = null
      var channel: ChannelResponse? = null
      var catchUpEnabled: Boolean? = null
      var seen: Int = 0

      var reading: Boolean = true
      while (reading) {
         // -1 is DECODE_DONE; indices outside 0 to 7 throw UnknownFieldException.
         val index: Int = compositeDecoder.decodeElementIndex(desc)
         when (index) {
            -1 -> reading = false
            0 -> {
               id = compositeDecoder.decodeStringElement(desc, 0)
               seen = seen or 1
            }
            1 -> {
               startTime = compositeDecoder.decodeLongElement(desc, 1)
               seen = seen or 2
            }
            2 -> {
               stopTime = compositeDecoder.decodeLongElement(desc, 2)
               seen = seen or 4
            }
            3 -> {
               title = compositeDecoder.decodeStringElement(desc, 3)
               seen = seen or 8
            }
            4 -> {
               notificationOn = compositeDecoder.decodeNullableSerializableElement(desc, 4, Boolean.serializer(), notificationOn)
               seen = seen or 16
            }
            5 -> {
               thumbnailURL = compositeDecoder.decodeNullableSerializableElement(desc, 5, String.serializer(), thumbnailURL)
               seen = seen or 32
            }
            6 -> {
               // channel is decoded through the non-nullable path, so an explicit null cannot
               // populate it.
               channel = compositeDecoder.decodeSerializableElement(desc, 6, ChannelResponse.serializer(), channel)
               seen = seen or 64
            }
            7 -> {
               catchUpEnabled = compositeDecoder.decodeNullableSerializableElement(desc, 7, Boolean.serializer(), catchUpEnabled)
               seen = seen or 128
            }
            else -> throw UnknownFieldException(index)
         }
      }

      compositeDecoder.endStructure(desc)
      // The mask comes first, then the values in element order.
      return ProgrammeResponse(seen, id, startTime, stopTime, title, notificationOn, thumbnailURL, channel, catchUpEnabled)
   }

   override fun serialize(encoder: Encoder, value: ProgrammeResponse) {
      val desc: SerialDescriptor = descriptor
      val compositeEncoder: CompositeEncoder = encoder.beginStructure(desc)
      var encodeDefault: Boolean = compositeEncoder.shouldEncodeElementDefault(desc, 0)
      if (encodeDefault || value.id != "") {
         compositeEncoder.encodeStringElement(desc, 0, value.id)
      }

      encodeDefault = compositeEncoder.shouldEncodeElementDefault(desc, 1)
      // A zero time is treated as the default and left out unless the format encodes defaults; the
      // same holds for stopTime below.
      if (encodeDefault || value.startTime != 0L) {
         compositeEncoder.encodeLongElement(desc, 1, value.startTime)
      }

      encodeDefault = compositeEncoder.shouldEncodeElementDefault(desc, 2)
      if (encodeDefault || value.stopTime != 0L) {
         compositeEncoder.encodeLongElement(desc, 2, value.stopTime)
      }

      encodeDefault = compositeEncoder.shouldEncodeElementDefault(desc, 3)
      if (encodeDefault || value.title != "") {
         compositeEncoder.encodeStringElement(desc, 3, value.title)
      }

      encodeDefault = compositeEncoder.shouldEncodeElementDefault(desc, 4)
      if (encodeDefault || value.notificationOn != null) {
         compositeEncoder.encodeNullableSerializableElement(desc, 4, Boolean.serializer(), value.notificationOn)
      }

      encodeDefault = compositeEncoder.shouldEncodeElementDefault(desc, 5)
      if (encodeDefault || value.thumbnailURL != null) {
         compositeEncoder.encodeNullableSerializableElement(desc, 5, String.serializer(), value.thumbnailURL)
      }

      encodeDefault = compositeEncoder.shouldEncodeElementDefault(desc, 6)
      // Builds a fresh ChannelResponse() on each call and compares with data-class equality. A
      // channel equal to the all-default instance in every field is left out; one differing in any
      // field, such as number = 5, is written in full.
      if (encodeDefault || value.channel != ChannelResponse()) {
         compositeEncoder.encodeSerializableElement(desc, 6, ChannelResponse.serializer(), value.channel)
      }

      encodeDefault = compositeEncoder.shouldEncodeElementDefault(desc, 7)
      if (encodeDefault || value.catchUpEnabled != null) {
         // A null catchUpEnabled is left out, so the decoder keeps bit 128 clear and the model
         // default applies.
         compositeEncoder.encodeNullableSerializableElement(desc, 7, Boolean.serializer(), value.catchUpEnabled)
      }

      compositeEncoder.endStructure(desc)
   }
}
