/*
 * Converts ChannelVideoResponse to and from any kotlinx.serialization format, as seven optional
 * elements addressed by index 0 to 6. The descriptor is built once from childSerializers().
 * deserialize loops over element indices, stores each decoded value and sets bit 1 shl index, then
 * hands the values and the mask to ChannelVideoResponse's mask constructor, which fills in
 * defaults. serialize writes an element only when the format asks for defaults or the value
 * differs from the literal it is compared with. The same index order is shared by the descriptor,
 * both methods and the model's companion list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.serialization.DrmProviderResponseSerializer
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

/**
 * Implements GeneratedSerializer so the library can query childSerializers() for element
 * information.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object ChannelVideoResponseSerializer : GeneratedSerializer<ChannelVideoResponse> {
   // Every element is optional; element descriptors come from the child serializers.
   override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.obvibex.io.dorleza.v2.model.ChannelVideoResponse") {
      // Runs while the object initialises, and index 2 reads
      // ChannelVideoResponse.childSerializers, so that companion must be usable by then.
      val serializers = childSerializers()
      element("liveURL", serializers[0].descriptor, isOptional = true)
      element("catchUpURL", serializers[1].descriptor, isOptional = true)
      element("selectorURLs", serializers[2].descriptor, isOptional = true)
      element("drmEnabled", serializers[3].descriptor, isOptional = true)
      element("loginRequired", serializers[4].descriptor, isOptional = true)
      element("drmLicenseToken", serializers[5].descriptor, isOptional = true)
      element("drmProvider", serializers[6].descriptor, isOptional = true)
   }

   /**
    * Indices 3 and 4 are plain booleans, so an explicit null for drmEnabled or loginRequired
    * cannot decode. Indices 2, 5 and 6 are nullable.
    */
   override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf(
         String.serializer(),
         String.serializer(),
         (ChannelVideoResponse.childSerializers[2] as KSerializer<List<*>>).nullable,
         Boolean.serializer(),
         Boolean.serializer(),
         String.serializer().nullable,
         DrmProviderResponseSerializer.instance.nullable
      )
   }

   /**
    * The locals start at placeholder values. A placeholder reaches the model only with its bit
    * clear, and the mask constructor then swaps in the real default. For example, input holding
    * only drmEnabled=true gives seen = 8.
    */
   override fun deserialize(decoder: Decoder): ChannelVideoResponse {
      val desc: SerialDescriptor = descriptor
      val compositeDecoder: CompositeDecoder = decoder.beginStructure(desc)
      val serializers = ChannelVideoResponse.childSerializers
      var liveURL: String? = null
      var catchUpURL: String? = null
      var selectorURLs: List<*>? = null
      var drmEnabled: Boolean = false
      var loginRequired: Boolean = false
      var drmLicenseToken: String? = null
      var drmProvider: DrmProviderResponse? = null
      var seen: Int = 0

      var reading: Boolean = true
      while (reading) {
         // CompositeDecoder.DECODE_DONE is -1 and ends the loop. Any other index outside 0 to 6,
         // such as the unknown-name code, falls to UnknownFieldException.
         val index: Int = compositeDecoder.decodeElementIndex(desc)
         when (index) {
            -1 -> reading = false
            0 -> {
               liveURL = compositeDecoder.decodeStringElement(desc, 0)
               seen = seen or 1
            }
            1 -> {
               catchUpURL = compositeDecoder.decodeStringElement(desc, 1)
               seen = seen or 2
            }
            2 -> {
               // Reads with the model's own list serializer rather than the nullable wrapper built
               // in childSerializers(); the nullable decode call handles null itself.
               selectorURLs = compositeDecoder.decodeNullableSerializableElement(desc, 2, serializers[2] as KSerializer<List<*>>, selectorURLs)
               seen = seen or 4
            }
            3 -> {
               drmEnabled = compositeDecoder.decodeBooleanElement(desc, 3)
               seen = seen or 8
            }
            4 -> {
               loginRequired = compositeDecoder.decodeBooleanElement(desc, 4)
               seen = seen or 16
            }
            5 -> {
               drmLicenseToken = compositeDecoder.decodeNullableSerializableElement(desc, 5, String.serializer(), drmLicenseToken)
               seen = seen or 32
            }
            6 -> {
               drmProvider = compositeDecoder.decodeNullableSerializableElement(desc, 6, DrmProviderResponseSerializer.instance, drmProvider)
               seen = seen or 64
            }
            else -> throw UnknownFieldException(index)
         }
      }

      // Must follow DECODE_DONE and come before building the model, so the format can close the
      // structure.
      compositeDecoder.endStructure(desc)
      // seen comes first; the remaining arguments are in element order.
      return ChannelVideoResponse(seen, liveURL, catchUpURL, selectorURLs, drmEnabled, loginRequired, drmLicenseToken, drmProvider)
   }

   /**
    * Defaults are compared as "" for the two URLs, null for the nullable elements and false for
    * the booleans. When the format does not encode defaults, a value equal to one of these is left
    * out, and on decode the missing element takes whatever default the mask constructor picks.
    */
   override fun serialize(encoder: Encoder, value: ChannelVideoResponse) {
      val desc: SerialDescriptor = descriptor
      val compositeEncoder: CompositeEncoder = encoder.beginStructure(desc)
      var encodeDefault: Boolean = compositeEncoder.shouldEncodeElementDefault(desc, 0)
      if (encodeDefault || value.liveURL != "") {
         compositeEncoder.encodeStringElement(desc, 0, value.liveURL)
      }

      encodeDefault = compositeEncoder.shouldEncodeElementDefault(desc, 1)
      if (encodeDefault || value.catchUpURL != "") {
         compositeEncoder.encodeStringElement(desc, 1, value.catchUpURL)
      }

      encodeDefault = compositeEncoder.shouldEncodeElementDefault(desc, 2)
      if (encodeDefault || value.selectorURLs != null) {
         compositeEncoder.encodeNullableSerializableElement(desc, 2, ChannelVideoResponse.childSerializers[2] as KSerializer<List<*>>, value.selectorURLs)
      }

      encodeDefault = compositeEncoder.shouldEncodeElementDefault(desc, 3)
      if (encodeDefault || value.drmEnabled != false) {
         compositeEncoder.encodeBooleanElement(desc, 3, value.drmEnabled)
      }

      encodeDefault = compositeEncoder.shouldEncodeElementDefault(desc, 4)
      // The value for element "loginRequired" comes from the property loginRequiredTmp.
      if (encodeDefault || value.loginRequiredTmp != false) {
         compositeEncoder.encodeBooleanElement(desc, 4, value.loginRequiredTmp)
      }

      encodeDefault = compositeEncoder.shouldEncodeElementDefault(desc, 5)
      if (encodeDefault || value.drmLicenseToken != null) {
         compositeEncoder.encodeNullableSerializableElement(desc, 5, String.serializer(), value.drmLicenseToken)
      }

      encodeDefault = compositeEncoder.shouldEncodeElementDefault(desc, 6)
      if (encodeDefault || value.drmProvider != null) {
         compositeEncoder.encodeNullableSerializableElement(desc, 6, DrmProviderResponseSerializer.instance, value.drmProvider)
      }

      compositeEncoder.endStructure(desc)
   }
}
