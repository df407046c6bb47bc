/*
 * Converts TransactionVerification to and from any kotlinx.serialization format as a structure of
 * six optional elements with fixed indices 0 to 5. The descriptor, childSerializers, deserialize
 * and serialize all depend on the same index order, so reordering or adding a field means changing
 * all four together. Decoding records which elements it saw in a bit flag and fills missing
 * non-null fields with the class defaults. Encoding leaves out fields equal to their defaults
 * unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription.verification

import app.content.PaymentFlow
import app.content.PaymentFlowSerializer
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

/**
 * GeneratedSerializer and PluginGeneratedSerialDescriptor are internal library types, which is why
 * these opt-ins are needed.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TransactionVerificationSerializer : GeneratedSerializer<TransactionVerification> {
    /**
     * The element count of 6 passed here must match the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.response.subscription_verification.TransactionVerification", TransactionVerificationSerializer, 6).apply {
            // The second argument true marks each element optional, so input may omit any of them.
            addElement("transactionID", true)
            addElement("status", true)
            addElement("paymentFlow", true)
            addElement("vnpayRecurrent", true)
            addElement("googlePlayBillingRecurrent", true)
            addElement("appleIAPRecurrent", true)
        }

    /**
     * Entries follow the element indices; the three recurrent-detail serializers are wrapped in
     * nullable so they accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(), TransactionStatusSerializer, PaymentFlowSerializer,
            TransactionVNPayRecurrentVerificationSerializer.nullable,
            TransactionGooglePlayBillingRecurrentVerificationSerializer.nullable,
            TransactionAppleIAPRecurrentVerificationSerializer.nullable
        )
    }

    /**
     * Elements may arrive in any order, and any index other than 0 to 5 throws
     * UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): TransactionVerification {
        // Bit i records that element i was read. For example, input holding only transactionID and
        // status leaves flag at 0b011, so paymentFlow falls back to PaymentFlow.UNKNOWN.
        var flag: Int = 0b00000000
        var transactionID: String? = null
        var status: TransactionStatus? = null
        var paymentFlow: PaymentFlow? = null
        var vnpayRecurrent: TransactionVNPayRecurrentVerification? = null
        var googlePlayBillingRecurrent: TransactionGooglePlayBillingRecurrentVerification? = null
        var appleIAPRecurrent: TransactionAppleIAPRecurrentVerification? = null
        // The structure opened here is closed by endStructure after the loop.
        val input = decoder.beginStructure(descriptor)
        loop@while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> break@loop
                0 -> {
                    flag = flag or 0b00000001
                    transactionID = input.decodeStringElement(descriptor, index)
                }
                1 -> {
                    flag = flag or 0b00000010
                    // The current value is passed as previousValue, which the format may use if
                    // the element appears again.
                    status = input.decodeSerializableElement(descriptor, index, TransactionStatusSerializer, status)
                }
                2 -> {
                    flag = flag or 0b00000100
                    paymentFlow = input.decodeSerializableElement(descriptor, index, PaymentFlowSerializer, paymentFlow)
                }
                3 -> {
                    flag = flag or 0b00001000
                    // Nullable decoding lets an explicit null in the input set this field to null.
                    vnpayRecurrent = input.decodeNullableSerializableElement(descriptor, index, TransactionVNPayRecurrentVerificationSerializer, vnpayRecurrent)
                }
                4 -> {
                    flag = flag or 0b00010000
                    googlePlayBillingRecurrent = input.decodeNullableSerializableElement(descriptor, index, TransactionGooglePlayBillingRecurrentVerificationSerializer, googlePlayBillingRecurrent)
                }
                5 -> {
                    // Bits 3 to 5 are set but not checked later, because these fields already
                    // start as null, which is their default.
                    flag = flag or 0b00100000
                    appleIAPRecurrent = input.decodeNullableSerializableElement(descriptor, index, TransactionAppleIAPRecurrentVerificationSerializer, appleIAPRecurrent)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Elements absent from the input keep their default values.
        return TransactionVerification(
            if ((flag and 0b00000001) == 0) "" else transactionID!!,
            if ((flag and 0b00000010) == 0) TransactionStatus.UNKNOWN else status!!,
            if ((flag and 0b00000100) == 0) PaymentFlow.UNKNOWN else paymentFlow!!,
            vnpayRecurrent,
            googlePlayBillingRecurrent,
            appleIAPRecurrent
        )
    }

    /**
     * Each element is written only if it differs from its default or shouldEncodeElementDefault
     * returns true for it. A value with only status set writes just element 1 when the format
     * skips defaults.
     */
    override fun serialize(encoder: Encoder, value: TransactionVerification) {
        val output = encoder.beginStructure(descriptor)
        // An empty transactionID counts as the default and is omitted under that rule.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.transactionID != "") {
            output.encodeStringElement(descriptor, 0, value.transactionID)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.status != TransactionStatus.UNKNOWN) {
            output.encodeSerializableElement(descriptor, 1, TransactionStatusSerializer, value.status)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.paymentFlow != PaymentFlow.UNKNOWN) {
            output.encodeSerializableElement(descriptor, 2, PaymentFlowSerializer, value.paymentFlow)
        }
        // A null detail is written as an explicit null only when the format encodes defaults.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.vnpayRecurrent != null) {
            output.encodeNullableSerializableElement(descriptor, 3, TransactionVNPayRecurrentVerificationSerializer, value.vnpayRecurrent)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.googlePlayBillingRecurrent != null) {
            output.encodeNullableSerializableElement(descriptor, 4, TransactionGooglePlayBillingRecurrentVerificationSerializer, value.googlePlayBillingRecurrent)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.appleIAPRecurrent != null) {
            output.encodeNullableSerializableElement(descriptor, 5, TransactionAppleIAPRecurrentVerificationSerializer, value.appleIAPRecurrent)
        }
        // Closes the structure begun by beginStructure, after all six checks.
        output.endStructure(descriptor)
    }
}
