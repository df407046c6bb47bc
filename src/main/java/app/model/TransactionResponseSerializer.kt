/*
 * Converts TransactionResponse to and from kotlinx.serialization formats through the library's
 * internal generated-serializer API. Seven optional elements are declared in the same order as the
 * constructor parameters. deserialize collects reported elements into locals and substitutes ""
 * for id and TransactionStatus.UNKNOWN for status when they are missing. serialize omits any
 * element equal to those defaults, to 0L or to null unless the format asks for defaults, so what
 * it leaves out decodes back to the same value.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.TransactionStatus
import app.content.TransactionStatusSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object TransactionResponseSerializer : GeneratedSerializer<TransactionResponse> {
    /**
     * All seven flags are true, so an empty object decodes into a transaction whose fields all
     * hold defaults. The index order below must match the when branches and the serialize calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.TransactionResponse", this, 7).apply {
            addElement("id", true)
            addElement("subscription", true)
            addElement("timestamp", true)
            addElement("amount", true)
            addElement("periodStartDate", true)
            addElement("periodEndDate", true)
            addElement("status", true)
        }

    /**
     * Entries follow descriptor order. Only subscription, amount and the two period dates accept
     * an explicit null, while id, timestamp and status must be non-null when present.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        UserSubscriptionResponseSerializer.nullable,
        LongSerializer,
        PriceResponseSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        TransactionStatusSerializer
    )

    override fun deserialize(decoder: Decoder): TransactionResponse {
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        var id: String? = null
        var subscription: UserSubscriptionResponse? = null
        // timestamp is a primitive starting at 0L rather than a nullable local, so a missing key
        // already yields the default with no fallback step.
        var timestamp = 0L
        var amount: PriceResponse? = null
        var periodStartDate: String? = null
        var periodEndDate: String? = null
        var status: TransactionStatus? = null

        input.run {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        id = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        subscription = decodeNullableSerializableElement(
                            descriptor,
                            1,
                            UserSubscriptionResponseSerializer,
                            subscription
                        )
                        seen = seen or 2
                    }
                    2 -> {
                        // A null or non-numeric value fails inside decodeLongElement, because this
                        // element is not declared nullable.
                        timestamp = decodeLongElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        amount = decodeNullableSerializableElement(descriptor, 3, PriceResponseSerializer, amount)
                        seen = seen or 8
                    }
                    4 -> {
                        periodStartDate = decodeNullableSerializableElement(descriptor, 4, StringSerializer, periodStartDate)
                        seen = seen or 16
                    }
                    5 -> {
                        periodEndDate = decodeNullableSerializableElement(descriptor, 5, StringSerializer, periodEndDate)
                        seen = seen or 32
                    }
                    6 -> {
                        // A null status is rejected by the non-nullable
                        // TransactionStatusSerializer, while a missing key becomes UNKNOWN when
                        // the object is built.
                        status = decodeSerializableElement(descriptor, 6, TransactionStatusSerializer, status)
                        seen = seen or 64
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)
        }

        // Fallbacks here mirror the skip checks in serialize. For example, a transaction with
        // status UNKNOWN and id "" written without defaults becomes an object holding only the
        // other fields, and decodes back to UNKNOWN and "".
        return TransactionResponse(
            id = id ?: "",
            subscription = subscription,
            timestamp = timestamp,
            amount = amount,
            periodStartDate = periodStartDate,
            periodEndDate = periodEndDate,
            status = status ?: TransactionStatus.UNKNOWN
        )
    }

    override fun serialize(encoder: Encoder, value: TransactionResponse) {
        val output = encoder.beginStructure(descriptor)

        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != "")
            output.encodeStringElement(descriptor, 0, value.id)

        if (output.shouldEncodeElementDefault(descriptor, 1) || value.subscription != null)
            output.encodeNullableSerializableElement(descriptor, 1, UserSubscriptionResponseSerializer, value.subscription)

        // A timestamp of exactly 0L is treated as the default and omitted. Any other value,
        // including a negative one, is written.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.timestamp != 0L)
            output.encodeLongElement(descriptor, 2, value.timestamp)

        if (output.shouldEncodeElementDefault(descriptor, 3) || value.amount != null)
            output.encodeNullableSerializableElement(descriptor, 3, PriceResponseSerializer, value.amount)

        // A null period date is left out unless defaults are encoded, in which case an explicit
        // null is written and decoded back as null.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.periodStartDate != null)
            output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.periodStartDate)

        if (output.shouldEncodeElementDefault(descriptor, 5) || value.periodEndDate != null)
            output.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.periodEndDate)

        // Only a status other than UNKNOWN is always written. UNKNOWN appears in the output only
        // when the format encodes defaults.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.status != TransactionStatus.UNKNOWN)
            output.encodeSerializableElement(descriptor, 6, TransactionStatusSerializer, value.status)

        output.endStructure(descriptor)
    }
}
