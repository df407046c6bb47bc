/*
 * Converts HomePageBlockContentPaginationResponse, a page made of a contents list and an optional
 * nextCursor string, using the same seen-bitmask scheme. The descriptor takes its element
 * descriptors from childSerializers(), and index 0 of those comes from the model's companion list.
 * deserialize records bit 1 for contents and bit 2 for nextCursor, then calls the model's mask
 * constructor. serialize leaves out an empty contents list and a null cursor unless the format
 * asks for defaults.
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
@Suppress("UNCHECKED_CAST")
object HomePageBlockContentPaginationResponseSerializer : GeneratedSerializer<HomePageBlockContentPaginationResponse> {
   // Every element is optional; element descriptors come from the child serializers.
   override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.obvibex.io.dorleza.v2.model.HomePageBlockContentPaginationResponse") {
      // Runs at object init and reaches HomePageBlockContentPaginationResponse.childSerializers
      // through childSerializers(), so that list must already be usable.
      val serializers = childSerializers()
      element("contents", serializers[0].descriptor, isOptional = true)
      element("nextCursor", serializers[1].descriptor, isOptional = true)
   }

   override fun childSerializers(): Array<KSerializer<*>> {
      // The element type of contents is decided by the model's list serializer; only nextCursor is
      // defined here.
      return arrayOf(
         HomePageBlockContentPaginationResponse.childSerializers[0], String.serializer().nullable
      )
   }

   override fun deserialize(decoder: Decoder): HomePageBlockContentPaginationResponse {
      val desc: SerialDescriptor = descriptor
      val compositeDecoder: CompositeDecoder = decoder.beginStructure(desc)
      val serializers = HomePageBlockContentPaginationResponse.childSerializers
      var contents: List<*>? = null
      var nextCursor: String? = null
      var seen: Int = 0

      var reading: Boolean = true
      while (reading) {
         val index: Int = compositeDecoder.decodeElementIndex(desc)
         // -1 is DECODE_DONE; index 0 is contents, index 1 is nextCursor, and anything else throws
         // UnknownFieldException.
         if (index != -1) {
            if (index == 0) {
               // Decoded through the non-nullable path, so contents is never stored as null from
               // input.
               contents = compositeDecoder.decodeSerializableElement(desc, 0, serializers[0] as KSerializer<List<*>>, contents)
               seen = seen or 1
            } else {
               if (index != 1) {
                  throw UnknownFieldException(index)
               }

               nextCursor = compositeDecoder.decodeNullableSerializableElement(desc, 1, String.serializer(), nextCursor)
               seen = seen or 2
            }
         } else {
            reading = false
         }
      }

      compositeDecoder.endStructure(desc)
      // The argument order differs from element order: nextCursor, then the mask, then contents.
      // It must match that constructor's parameters, not the descriptor.
      return HomePageBlockContentPaginationResponse(nextCursor, seen, contents)
   }

   override fun serialize(encoder: Encoder, value: HomePageBlockContentPaginationResponse) {
      val desc: SerialDescriptor = descriptor
      val compositeEncoder: CompositeEncoder = encoder.beginStructure(desc)
      var encodeDefault: Boolean = compositeEncoder.shouldEncodeElementDefault(desc, 0)
      // List equality is structural, so any empty list counts as the default. For example, a page
      // with no contents and cursor "a" writes only nextCursor.
      if (encodeDefault || value.contents != emptyList<Any?>()) {
         compositeEncoder.encodeSerializableElement(
            desc, 0, HomePageBlockContentPaginationResponse.childSerializers[0] as KSerializer<List<*>>, value.contents
         )
      }

      encodeDefault = compositeEncoder.shouldEncodeElementDefault(desc, 1)
      // A null cursor is left out; on decode its bit stays clear and the model's default applies.
      if (encodeDefault || value.nextCursor != null) {
         compositeEncoder.encodeNullableSerializableElement(desc, 1, String.serializer(), value.nextCursor)
      }

      compositeEncoder.endStructure(desc)
   }
}
