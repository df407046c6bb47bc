/*
 * Converts FingerPrintAdvanceSetting to and from a structure of nine optional elements, keyed
 * heartbeat_interval_in_seconds through backup_domains. deserialize walks the decoder's element
 * indices, stores each value in a local and sets bit n of a mask for element n. It then passes the
 * mask and the nine values, in index order, to FingerPrintAdvanceSetting's constructor. serialize
 * writes the same indices in the same order, skipping nulls unless the encoder asks for defaults.
 * The element order in the descriptor, childSerializers, both when branches and the constructor
 * call must stay identical. The list serializer at index 8 is shared from
 * FingerPrintAdvanceSetting.serializers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.fingerprint

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor as GeneratedDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor as TypeDescriptor
import kotlinx.serialization.KSerializer as DeserializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Decoder as StructuredDecoder
import kotlinx.serialization.encoding.Encoder as ValueEncoder

object FingerPrintAdvanceSettingSerializer : GeneratedSerializer<FingerPrintAdvanceSetting> {
  /**
   * All nine keys are optional, so any subset, even none, decodes. With none, every local stays
   * null and the mask stays 0.
   */
  override val descriptor: TypeDescriptor =
    GeneratedDescriptor("io.obvibex.player.internal.fingerprint.FingerPrintAdvanceSetting", this, 9).apply {
      addElement("heartbeat_interval_in_seconds", true)
      addElement("number_of_retries", true)
      addElement("heartbeat_retry_interval_in_seconds", true)
      addElement("display_duration_in_seconds", true)
      addElement("text_size", true)
      addElement("text_color", true)
      addElement("background_color", true)
      addElement("main_domain", true)
      addElement("backup_domains", true)
    }

  /**
   * Types by index are Long at 0, 2 and 3; Int at 1 and 4; String at 5 to 7; and the shared list
   * serializer at 8. Each is made nullable because every local and value may be null. Changing a
   * type means changing this entry together with the matching deserializer in deserialize and
   * serializer in serialize.
   */
  override fun childSerializers(): Array<DeserializationStrategy<*>> {
    val serializers = FingerPrintAdvanceSetting.Companion.serializers
    return arrayOf<DeserializationStrategy<*>>(
      LongSerializer.asNullable(),
      IntSerializer.asNullable(),
      LongSerializer.asNullable(),
      LongSerializer.asNullable(),
      IntSerializer.asNullable(),
      StringSerializer.asNullable(),
      StringSerializer.asNullable(),
      StringSerializer.asNullable(),
      serializers[8]!!.asNullable(),
    )
  }

  override fun deserialize(decoder: StructuredDecoder): FingerPrintAdvanceSetting {
    var heartbeatIntervalInSeconds: Long? = null
    var numberOfRetries: Int? = null
    var heartbeatRetryIntervalInSeconds: Long? = null
    var displayDurationInSeconds: Long? = null
    var textSize: Int? = null
    var textColor: String? = null
    var backgroundColor: String? = null
    var mainDomain: String? = null
    var backupDomains: List<String>? = null
    // Bit n set when element n was read.
    var seen = 0
    decoder.beginStructure(descriptor).run {
      var u: Int
      do {
        // -1 ends the loop; any value outside 0..8 throws UnknownFieldException.
        u = decodeElementIndex(descriptor)
        when (u) {
          -1 -> {}
          0 -> {
            heartbeatIntervalInSeconds =
              decodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                deserializer = LongSerializer,
                previousValue = heartbeatIntervalInSeconds,
              )
            // The bit for element n is 1 shl n: index 0 sets 0x1, index 4 sets 0x10 and index 8
            // sets 0x100.
            seen = seen or 1
          }
          1 -> {
            numberOfRetries =
              decodeSerializableElement(
                descriptor = descriptor,
                index = 1,
                deserializer = IntSerializer,
                previousValue = numberOfRetries,
              )
            // Read with IntSerializer, so number_of_retries, like text_size at index 4, must
            // decode as an Int, not a Long.
            seen = seen or 2
          }
          2 -> {
            heartbeatRetryIntervalInSeconds =
              decodeSerializableElement(
                descriptor = descriptor,
                index = 2,
                deserializer = LongSerializer,
                previousValue = heartbeatRetryIntervalInSeconds,
              )
            seen = seen or 4
          }
          3 -> {
            displayDurationInSeconds =
              decodeSerializableElement(
                descriptor = descriptor,
                index = 3,
                deserializer = LongSerializer,
                previousValue = displayDurationInSeconds,
              )
            seen = seen or 8
          }
          4 -> {
            textSize =
              decodeSerializableElement(
                descriptor = descriptor,
                index = 4,
                deserializer = IntSerializer,
                previousValue = textSize,
              )
            seen = seen or 0x10
          }
          5 -> {
            textColor =
              decodeSerializableElement(
                descriptor = descriptor,
                index = 5,
                deserializer = StringSerializer,
                previousValue = textColor,
              )
            seen = seen or 0x20
          }
          6 -> {
            backgroundColor =
              decodeSerializableElement(
                descriptor = descriptor,
                index = 6,
                deserializer = StringSerializer,
                previousValue = backgroundColor,
              )
            seen = seen or 0x40
          }
          7 -> {
            mainDomain =
              decodeSerializableElement(
                descriptor = descriptor,
                index = 7,
                deserializer = StringSerializer,
                previousValue = mainDomain,
              )
            seen = seen or 0x80
          }
          8 -> {
            backupDomains =
              decodeSerializableElement(
                descriptor = descriptor,
                index = 8,
                deserializer = FingerPrintAdvanceSetting.Companion.serializers[8] as DeserializationStrategy<List<String>>,
                previousValue = backupDomains,
              )
            // Example: input with only text_size and main_domain yields seen = 0x10 or 0x80 =
            // 0x90, which is 144, and leaves the other seven locals null.
            seen = seen or 0x100
          }
          else -> throw UnknownFieldException(u)
        }
      } while (u != -1)
      // Runs only after decodeElementIndex returned -1, so the decoder consumes the end of the
      // structure before its caller reads on.
      endStructure(descriptor)
    }
    // The mask comes first, then the values in descriptor index order. Swapping two same-typed
    // arguments, such as the Longs at indices 2 and 3, would still compile but would mix up the
    // values.
    return FingerPrintAdvanceSetting(
      seen,
      heartbeatIntervalInSeconds,
      numberOfRetries,
      heartbeatRetryIntervalInSeconds,
      displayDurationInSeconds,
      textSize,
      textColor,
      backgroundColor,
      mainDomain,
      backupDomains,
    )
  }

  override fun serialize(encoder: ValueEncoder, value: FingerPrintAdvanceSetting) {
    with(value) {
      encoder.beginStructure(descriptor).run {
        // Each element is written when non-null, or as an explicit null when
        // shouldEncodeElementDefault returns true. If it returns false, a setting whose values are
        // all null writes an empty structure.
        if (shouldEncodeElementDefault(descriptor) || heartbeatIntervalInSeconds != null) {
          encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = LongSerializer,
            value = heartbeatIntervalInSeconds,
          )
        }
        if (shouldEncodeElementDefault(descriptor) || numberOfRetries != null) {
          encodeSerializableElement(
            descriptor = descriptor,
            index = 1,
            serializer = IntSerializer,
            value = numberOfRetries,
          )
        }
        if (shouldEncodeElementDefault(descriptor) || heartbeatRetryIntervalInSeconds != null) {
          encodeSerializableElement(
            descriptor = descriptor,
            index = 2,
            serializer = LongSerializer,
            value = heartbeatRetryIntervalInSeconds,
          )
        }
        if (shouldEncodeElementDefault(descriptor) || displayDurationInSeconds != null) {
          encodeSerializableElement(
            descriptor = descriptor,
            index = 3,
            serializer = LongSerializer,
            value = displayDurationInSeconds,
          )
        }
        if (shouldEncodeElementDefault(descriptor) || textSize != null) {
          encodeSerializableElement(
            descriptor = descriptor,
            index = 4,
            serializer = IntSerializer,
            value = textSize,
          )
        }
        if (shouldEncodeElementDefault(descriptor) || textColor != null) {
          encodeSerializableElement(
            descriptor = descriptor,
            index = 5,
            serializer = StringSerializer,
            value = textColor,
          )
        }
        if (shouldEncodeElementDefault(descriptor) || backgroundColor != null) {
          encodeSerializableElement(
            descriptor = descriptor,
            index = 6,
            serializer = StringSerializer,
            value = backgroundColor,
          )
        }
        if (shouldEncodeElementDefault(descriptor) || mainDomain != null) {
          encodeSerializableElement(
            descriptor = descriptor,
            index = 7,
            serializer = StringSerializer,
            value = mainDomain,
          )
        }
        // Uses the same slot 8 list serializer that decoding uses, cast to a serializer of String
        // lists.
        if (shouldEncodeElementDefault(descriptor) || backupDomains != null) {
          encodeSerializableElement(
            descriptor = descriptor,
            index = 8,
            serializer = FingerPrintAdvanceSetting.Companion.serializers[8] as DeserializationStrategy<List<String>>,
            value = backupDomains,
          )
        }
        // Closes the structure after all nine checks. The write order 0 to 8 matches the
        // descriptor.
        endStructure(descriptor)
      }
    }
  }

  /**
   * FingerPrintAdvanceSetting is used without type arguments, so there are no type-parameter
   * serializers to report.
   */
  override fun typeParametersSerializers(): Array<DeserializationStrategy<*>> {
    return SerialExceptions.EMPTY_SERIALIZERS
  }
}
