/*
 * Encodes and decodes AddOnSubscriptionPlanResponse by hand against an 11-element descriptor built
 * once in init. Decoding stores each element the decoder reports in a local and marks it in a
 * bitmask, then passes both to a constructor that takes the mask. Encoding writes the properties
 * in descriptor order and skips any that equals its default unless the encoder asks for defaults.
 * The descriptor, childSerializers, deserialize and serialize share one index order, so a field
 * that is added or moved must change in all four.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.model.SubscriptionPlanStyleSerializer as SubscriptionPlanStyleResponseSerializer
import app.content.BillingType
import app.content.BillingTypeSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AddOnSubscriptionPlanResponseSerializer
    : GeneratedSerializer<AddOnSubscriptionPlanResponse> {
  override val descriptor: SerialDescriptor

  init {
    // The last argument is the element count and must equal the 11 addElement calls below. Each
    // call's position is that element's index, and true marks it optional, so input with a missing
    // key still decodes.
    val builder = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.AddOnSubscriptionPlanResponse",
        this, 11)
    builder.addElement("id", true)
    builder.addElement("name", true)
    builder.addElement("label", true)
    builder.addElement("price", true)
    builder.addElement("period", true)
    builder.addElement("paymentMethods", true)
    builder.addElement("description", true)
    builder.addElement("benefits", true)
    builder.addElement("uiStyle", true)
    builder.addElement("billingType", true)
    // The wire key __typename maps to the property typeName.
    builder.addElement("__typename", true)
    descriptor = builder
  }

  // Returns one serializer per element in descriptor order. The list serializers at indices 5 to 7
  // come from the class's own childSerializers array, and !! throws if one of those entries is
  // null.
  override fun childSerializers(): Array<KSerializer<*>> {
    val string = String.serializer()
    val nullableString = string.nullable
    val serializers = AddOnSubscriptionPlanResponse.childSerializers
    val paymentMethods = serializers[5]!!
    val description = serializers[6]!!
    val benefits = serializers[7]!!
    // label and uiStyle are wrapped with nullable so an explicit null is accepted; id, name and
    // __typename use the plain string serializer.
    val uiStyle = SubscriptionPlanStyleResponseSerializer.nullable
    return arrayOf(string, string, nullableString, PriceResponseSerializer, SubscriptionPeriodResponseSerializer,
        paymentMethods, description, benefits, uiStyle, BillingTypeSerializer, string)
  }

  override fun deserialize(decoder: Decoder): AddOnSubscriptionPlanResponse {
    val desc = descriptor
    // one bit per element read; elements left unset get their defaults in the constructor
    var seen = 0
    val input = decoder.beginStructure(desc)
    val serializers = AddOnSubscriptionPlanResponse.childSerializers
    var reading = true
    var id: String? = null
    var name: String? = null
    var label: String? = null
    var price: PriceResponse? = null
    var period: SubscriptionPeriodResponse? = null
    var paymentMethods: List<Any?>? = null
    var description: List<Any?>? = null
    var benefits: List<Any?>? = null
    var uiStyle: SubscriptionPlanStyleResponse? = null
    var billingType: BillingType? = null
    var typeName: String? = null
    while (reading) {
      // -1 ends the loop, and any index outside 0..10 throws UnknownFieldException. Keys may
      // arrive in any order and in any subset.
      val index = input.decodeElementIndex(desc)
      when (index) {
        -1 -> reading = false
        // Element i sets bit 1 shl i, so input holding only id and price gives seen = 1 or 8 = 9.
        0 -> {
          id = input.decodeStringElement(desc, 0)
          seen = seen or 1
        }
        1 -> {
          name = input.decodeStringElement(desc, 1)
          seen = seen or 2
        }
        2 -> {
          // The value read so far goes back in as the previous value, which the decoder may use
          // when the same key appears twice.
          label = input.decodeNullableSerializableElement(desc, 2, String.serializer(), label)
          seen = seen or 4
        }
        3 -> {
          price = input.decodeSerializableElement(desc, 3, PriceResponseSerializer, price)
          seen = seen or 8
        }
        4 -> {
          period = input.decodeSerializableElement(desc, 4, SubscriptionPeriodResponseSerializer, period)
          seen = seen or 16
        }
        5 -> {
          paymentMethods = input.decodeSerializableElement(desc, 5,
              serializers[5] as KSerializer<List<Any?>>, paymentMethods)
          seen = seen or 32
        }
        6 -> {
          description = input.decodeSerializableElement(desc, 6,
              serializers[6] as KSerializer<List<Any?>>, description)
          seen = seen or 64
        }
        7 -> {
          benefits = input.decodeSerializableElement(desc, 7,
              serializers[7] as KSerializer<List<Any?>>, benefits)
          seen = seen or 128
        }
        8 -> {
          uiStyle = input.decodeNullableSerializableElement(desc, 8,
              SubscriptionPlanStyleResponseSerializer, uiStyle)
          seen = seen or 256
        }
        9 -> {
          billingType = input.decodeSerializableElement(desc, 9, BillingTypeSerializer, billingType)
          seen = seen or 512
        }
        10 -> {
          typeName = input.decodeStringElement(desc, 10)
          seen = seen or 1024
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(desc)
    // Locals for elements that never appeared are still null here and are passed as null, with
    // seen as the first argument.
    return AddOnSubscriptionPlanResponse(seen, id, name, label, price, period, paymentMethods, description,
        benefits, uiStyle, billingType, typeName)
  }

  // Element i is written when shouldEncodeElementDefault(desc, i) is true, as when the format
  // encodes defaults, or when its value differs from the default it is compared with. With
  // defaults skipped, a plan with id "" and name "Pro" writes only name of those two elements.
  override fun serialize(encoder: Encoder, value: AddOnSubscriptionPlanResponse) {
    val desc = descriptor
    val output = encoder.beginStructure(desc)
    val companion = AddOnSubscriptionPlanResponse.Companion
    if (output.shouldEncodeElementDefault(desc, 0) || value.id != "") {
      output.encodeStringElement(desc, 0, value.id)
    }
    if (output.shouldEncodeElementDefault(desc, 1) || value.name != "") {
      output.encodeStringElement(desc, 1, value.name)
    }
    if (output.shouldEncodeElementDefault(desc, 2) || value.label != null) {
      output.encodeNullableSerializableElement(desc, 2, String.serializer(), value.label)
    }
    // price and period are compared with newly built PriceResponse() and
    // SubscriptionPeriodResponse() values, so whether they are skipped depends on how those types
    // define equals.
    if (output.shouldEncodeElementDefault(desc, 3) || value.price != PriceResponse()) {
      output.encodeSerializableElement(desc, 3, PriceResponseSerializer, value.price)
    }
    if (output.shouldEncodeElementDefault(desc, 4) || value.period != SubscriptionPeriodResponse()) {
      output.encodeSerializableElement(desc, 4, SubscriptionPeriodResponseSerializer, value.period)
    }
    // A list counts as default when it equals an empty list.
    if (output.shouldEncodeElementDefault(desc, 5) || value.paymentMethods != emptyList<Any?>()) {
      val serializers = AddOnSubscriptionPlanResponse.childSerializers
      output.encodeSerializableElement(desc, 5, serializers[5] as KSerializer<List<Any?>>, value.paymentMethods)
    }
    if (output.shouldEncodeElementDefault(desc, 6) || value.description != emptyList<Any?>()) {
      val serializers = AddOnSubscriptionPlanResponse.childSerializers
      output.encodeSerializableElement(desc, 6, serializers[6] as KSerializer<List<Any?>>, value.description)
    }
    if (output.shouldEncodeElementDefault(desc, 7) || value.benefits != emptyList<Any?>()) {
      val serializers = AddOnSubscriptionPlanResponse.childSerializers
      output.encodeSerializableElement(desc, 7, serializers[7] as KSerializer<List<Any?>>, value.benefits)
    }
    if (output.shouldEncodeElementDefault(desc, 8) || value.uiStyle != null) {
      output.encodeNullableSerializableElement(desc, 8, SubscriptionPlanStyleResponseSerializer, value.uiStyle)
    }
    // BillingType.UNKNOWN and "AddOnSubscriptionPlan" are the defaults this method compares
    // billingType and typeName against.
    if (output.shouldEncodeElementDefault(desc, 9) || value.billingType != BillingType.UNKNOWN) {
      output.encodeSerializableElement(desc, 9, BillingTypeSerializer, value.billingType)
    }
    if (output.shouldEncodeElementDefault(desc, 10) || value.typeName != "AddOnSubscriptionPlan") {
      output.encodeStringElement(desc, 10, value.typeName)
    }
    output.endStructure(desc)
  }
}
