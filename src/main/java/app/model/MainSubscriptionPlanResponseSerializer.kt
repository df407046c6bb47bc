/*
 * Encodes and decodes MainSubscriptionPlanResponse by hand against a 12-element descriptor built
 * once in init. It follows the add-on plan serializer but adds addOnPlans at index 9, which moves
 * billingType to 10 and __typename to 11. Decoding collects each element the decoder reports into
 * a local and a bitmask, then hands both to a constructor that takes the mask. Encoding writes
 * properties in descriptor order and skips any that equals its default unless the encoder asks for
 * defaults. The descriptor, childSerializers, deserialize and serialize must keep one index order.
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
object MainSubscriptionPlanResponseSerializer
    : GeneratedSerializer<MainSubscriptionPlanResponse> {
  override val descriptor: SerialDescriptor

  init {
    // 12 must match the number of addElement calls below. Each call's position is the element
    // index, and true makes every element optional.
    val builder = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.MainSubscriptionPlanResponse",
        this, 12)
    builder.addElement("id", true)
    builder.addElement("name", true)
    builder.addElement("label", true)
    builder.addElement("price", true)
    builder.addElement("period", true)
    builder.addElement("paymentMethods", true)
    builder.addElement("description", true)
    builder.addElement("benefits", true)
    builder.addElement("uiStyle", true)
    // addOnPlans sits between uiStyle and billingType, so every index after it is one higher than
    // in the add-on plan serializer.
    builder.addElement("addOnPlans", true)
    builder.addElement("billingType", true)
    // The wire key __typename is read into and written from typeName.
    builder.addElement("__typename", true)
    descriptor = builder
  }

  // Array positions equal element indices. The list serializers for indices 5, 6, 7 and 9 are
  // taken from MainSubscriptionPlanResponse.serializers at the same positions.
  override fun childSerializers(): Array<KSerializer<*>> {
    val string = String.serializer()
    val nullableString = string.nullable
    val serializers = MainSubscriptionPlanResponse.serializers
    val paymentMethods = serializers[5]
    val description = serializers[6]
    val benefits = serializers[7]
    // Only label and uiStyle are nullable; the three string elements use the plain string
    // serializer.
    val uiStyle = SubscriptionPlanStyleResponseSerializer.nullable
    val addOnPlans = serializers[9]
    val typeName = string
    return arrayOf(string, string, nullableString, PriceResponseSerializer, SubscriptionPeriodResponseSerializer,
        paymentMethods, description, benefits, uiStyle, addOnPlans, BillingTypeSerializer, typeName)
  }

  // Keys may arrive in any order and in any subset, because each branch fills one local and sets
  // one bit.
  override fun deserialize(decoder: Decoder): MainSubscriptionPlanResponse {
    val desc = descriptor
    // one bit per element read; elements left unset get their defaults in the constructor
    var seen = 0
    val input = decoder.beginStructure(desc)
    val serializers = MainSubscriptionPlanResponse.serializers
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
    var addOnPlans: List<Any?>? = null
    var billingType: BillingType? = null
    var typeName: String? = null
    while (reading) {
      val index = input.decodeElementIndex(desc)
      when (index) {
        -1 -> reading = false
        0 -> {
          id = input.decodeStringElement(desc, 0)
          seen = seen or 1
        }
        1 -> {
          name = input.decodeStringElement(desc, 1)
          seen = seen or 2
        }
        2 -> {
          // label passes its value so far back in as the previous value, as every other non-string
          // element here does.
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
          addOnPlans = input.decodeSerializableElement(desc, 9,
              serializers[9] as KSerializer<List<Any?>>, addOnPlans)
          // addOnPlans is bit 512, so input with id, addOnPlans and __typename gives seen = 1 +
          // 512 + 2048 = 2561.
          seen = seen or 512
        }
        10 -> {
          billingType = input.decodeSerializableElement(desc, 10, BillingTypeSerializer, billingType)
          seen = seen or 1024
        }
        11 -> {
          typeName = input.decodeStringElement(desc, 11)
          seen = seen or 2048
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(desc)
    // seen comes first, then the locals in element order; any local that was not read is still
    // null.
    return MainSubscriptionPlanResponse(seen, id, name, label, price, period, paymentMethods, description,
        benefits, uiStyle, addOnPlans, billingType, typeName)
  }

  // Element i is written when shouldEncodeElementDefault(desc, i) is true or when its value
  // differs from the default checked here. So when defaults are skipped, a plan whose fields are
  // all default apart from name writes only name.
  override fun serialize(encoder: Encoder, value: MainSubscriptionPlanResponse) {
    val desc = descriptor
    val output = encoder.beginStructure(desc)
    val companion = MainSubscriptionPlanResponse.Companion
    if (output.shouldEncodeElementDefault(desc, 0) || value.id != "") {
      output.encodeStringElement(desc, 0, value.id)
    }
    if (output.shouldEncodeElementDefault(desc, 1) || value.name != "") {
      output.encodeStringElement(desc, 1, value.name)
    }
    if (output.shouldEncodeElementDefault(desc, 2) || value.label != null) {
      output.encodeNullableSerializableElement(desc, 2, String.serializer(), value.label)
    }
    // The default checks for price and period build new PriceResponse() and
    // SubscriptionPeriodResponse() values and rely on how those types define equals.
    if (output.shouldEncodeElementDefault(desc, 3) || value.price != PriceResponse()) {
      output.encodeSerializableElement(desc, 3, PriceResponseSerializer, value.price)
    }
    if (output.shouldEncodeElementDefault(desc, 4) || value.period != SubscriptionPeriodResponse()) {
      output.encodeSerializableElement(desc, 4, SubscriptionPeriodResponseSerializer, value.period)
    }
    if (output.shouldEncodeElementDefault(desc, 5) || value.paymentMethods != emptyList<Any?>()) {
      val serializers = MainSubscriptionPlanResponse.serializers
      output.encodeSerializableElement(desc, 5, serializers[5] as KSerializer<List<Any?>>, value.paymentMethods)
    }
    if (output.shouldEncodeElementDefault(desc, 6) || value.description != emptyList<Any?>()) {
      val serializers = MainSubscriptionPlanResponse.serializers
      output.encodeSerializableElement(desc, 6, serializers[6] as KSerializer<List<Any?>>, value.description)
    }
    if (output.shouldEncodeElementDefault(desc, 7) || value.benefits != emptyList<Any?>()) {
      val serializers = MainSubscriptionPlanResponse.serializers
      output.encodeSerializableElement(desc, 7, serializers[7] as KSerializer<List<Any?>>, value.benefits)
    }
    if (output.shouldEncodeElementDefault(desc, 8) || value.uiStyle != null) {
      output.encodeNullableSerializableElement(desc, 8, SubscriptionPlanStyleResponseSerializer, value.uiStyle)
    }
    // addOnPlans is skipped, like the other lists, when it equals an empty list.
    if (output.shouldEncodeElementDefault(desc, 9) || value.addOnPlans != emptyList<Any?>()) {
      val serializers = MainSubscriptionPlanResponse.serializers
      output.encodeSerializableElement(desc, 9, serializers[9] as KSerializer<List<Any?>>, value.addOnPlans)
    }
    // UNKNOWN and "MainSubscriptionPlan" are the values treated as defaults for billingType and
    // typeName.
    if (output.shouldEncodeElementDefault(desc, 10) || value.billingType != BillingType.UNKNOWN) {
      output.encodeSerializableElement(desc, 10, BillingTypeSerializer, value.billingType)
    }
    if (output.shouldEncodeElementDefault(desc, 11) || value.typeName != "MainSubscriptionPlan") {
      output.encodeStringElement(desc, 11, value.typeName)
    }
    // endStructure closes the object opened by beginStructure and must come after the last
    // element.
    output.endStructure(desc)
  }
}
