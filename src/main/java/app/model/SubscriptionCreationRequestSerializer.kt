/*
 * Reads and writes a SubscriptionCreationRequest at indices 0 to 7: a payment flow, a plan
 * identifier and six nullable request objects, one per payment variant. All eight elements are
 * declared non-optional, and serialize writes every one of them, nulls included, without any
 * default check. Element 6 uses the shared SubscriptionCreationRequest.serializers array instead
 * of a direct serializer call. childSerializers, deserialize and serialize all read that array at
 * index 6 and must keep doing so. deserialize collects the values and an eight-bit presence mask
 * and passes both to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.PaymentFlow
import app.content.PaymentFlowSerializer
import app.model.SubscriptionCreationShopeePayTransactionRequest as LazySerializerHolder
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SubscriptionCreationRequestSerializer : GeneratedSerializer<SubscriptionCreationRequest> {
    /**
     * isOptional = false marks each element as required in the descriptor. Indices 0 to 7 follow
     * this order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.obvibex.io.dorleza.v2.model.SubscriptionCreationRequest",
        generatedSerializer = this,
        elementsCount = 8
    ).apply {
        addElement("paymentFlow", isOptional = false)
        addElement("subscriptionPlanID", isOptional = false)
        addElement("vnpayRecurrent", isOptional = false)
        addElement("vnpayTransaction", isOptional = false)
        addElement("momoTransaction", isOptional = false)
        addElement("momoRecurrent", isOptional = false)
        addElement("shopeepayTransaction", isOptional = false)
        addElement("shopeepayRecurrent", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Takes element 6's serializer from the shared array, so the same entry serves here and in
        // both methods below.
        val shopeePayTransactionSerializer: KSerializer<*> =
            SubscriptionCreationRequest.serializers[6]
        // Indices 4 and 5 use the same serializer type, so those two elements differ only by name
        // and position.
        return arrayOf(
            PaymentFlowSerializer,
            String.serializer(),
            SubscriptionCreationVNPayRecurrentRequest.serializer().nullable,
            SubscriptionCreationVNPayTransactionRequest.serializer().nullable,
            SubscriptionCreationMomoRequest.serializer().nullable,
            SubscriptionCreationMomoRequest.serializer().nullable,
            (shopeePayTransactionSerializer as KSerializer<Any>).nullable,
            SubscriptionCreationShopeePayRecurrentRequest.serializer().nullable
        )
    }

    public override fun deserialize(decoder: Decoder): SubscriptionCreationRequest {
        // The array is fetched once per call, and only its entry at index 6 is used here.
        val typeSerializers: Array<KSerializer<*>> =
            SubscriptionCreationRequest.serializers
        val descriptor: SerialDescriptor = this.descriptor
        // Every local starts as null because any element may be missing from the input; the mask
        // records which ones were set.
        var paymentFlow: PaymentFlow? = null
        var subscriptionPlanID: String? = null
        var vnpayRecurrent: SubscriptionCreationVNPayRecurrentRequest? = null
        var vnpayTransaction: SubscriptionCreationVNPayTransactionRequest? = null
        var momoTransaction: SubscriptionCreationMomoRequest? = null
        var momoRecurrent: SubscriptionCreationMomoRequest? = null
        var shopeePayTransaction: LazySerializerHolder? = null
        var shopeePayRecurrent: SubscriptionCreationShopeePayRecurrentRequest? = null
        // Bit mask of the elements present in the input
        var seen0: Int = 0
        var index: Int = 0
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            // -1 means the structure has no more elements. Any index above 7 raises
            // UnknownFieldException.
            index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break@loop
                0 -> {
                    paymentFlow = input.decodeSerializableElement(
                        descriptor, 0,
                        PaymentFlowSerializer, paymentFlow
                    )
                    seen0 = seen0 or 1
                }
                1 -> {
                    // The plan identifier is read as a plain string; if the key repeats, the last
                    // value is kept.
                    subscriptionPlanID = input.decodeStringElement(descriptor, 1)
                    seen0 = seen0 or 2
                }
                2 -> {
                    vnpayRecurrent = input.decodeNullableSerializableElement(
                        descriptor, 2,
                        SubscriptionCreationVNPayRecurrentRequest.serializer(), vnpayRecurrent
                    )
                    seen0 = seen0 or 4
                }
                3 -> {
                    vnpayTransaction = input.decodeNullableSerializableElement(
                        descriptor, 3,
                        SubscriptionCreationVNPayTransactionRequest.serializer(), vnpayTransaction
                    )
                    seen0 = seen0 or 8
                }
                4 -> {
                    momoTransaction = input.decodeNullableSerializableElement(
                        descriptor, 4,
                        SubscriptionCreationMomoRequest.serializer(), momoTransaction
                    )
                    seen0 = seen0 or 16
                }
                5 -> {
                    momoRecurrent = input.decodeNullableSerializableElement(
                        descriptor, 5,
                        SubscriptionCreationMomoRequest.serializer(), momoRecurrent
                    )
                    seen0 = seen0 or 32
                }
                6 -> {
                    // The array entry is typed KSerializer<*>, so the decoded value is cast back
                    // to LazySerializerHolder? before it is stored.
                    shopeePayTransaction = input.decodeNullableSerializableElement(
                        descriptor, 6,
                        typeSerializers[6], shopeePayTransaction
                    ) as LazySerializerHolder?
                    seen0 = seen0 or 64
                }
                7 -> {
                    shopeePayRecurrent = input.decodeNullableSerializableElement(
                        descriptor, 7,
                        SubscriptionCreationShopeePayRecurrentRequest.serializer(), shopeePayRecurrent
                    )
                    seen0 = seen0 or 128
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // With all eight elements read the mask is 255. Each missing element leaves its bit clear;
        // for example, reading only 0 and 1 gives 3.
        return SubscriptionCreationRequest(
            seen0, paymentFlow, subscriptionPlanID, vnpayRecurrent,
            vnpayTransaction, momoTransaction, momoRecurrent, shopeePayTransaction,
            shopeePayRecurrent
        )
    }

    @Suppress("UNCHECKED_CAST")
    public override fun serialize(encoder: Encoder, `value`: SubscriptionCreationRequest) {
        val descriptor: SerialDescriptor = this.descriptor
        val `output`: CompositeEncoder = encoder.beginStructure(descriptor)
        // There is no shouldEncodeElementDefault check here. Each element is written
        // unconditionally, and a null element is written as an explicit null.
        `output`.encodeSerializableElement(
            descriptor, 0,
            PaymentFlowSerializer, `value`.paymentFlow
        )
        `output`.encodeStringElement(
            descriptor, 1,
            `value`.subscriptionPlanID
        )
        `output`.encodeNullableSerializableElement(
            descriptor, 2,
            SubscriptionCreationVNPayRecurrentRequest.serializer(), `value`.vnpayRecurrent
        )
        `output`.encodeNullableSerializableElement(
            descriptor, 3,
            SubscriptionCreationVNPayTransactionRequest.serializer(), `value`.vnpayTransaction
        )
        val typeSerializers: Array<KSerializer<*>> =
            SubscriptionCreationRequest.serializers
        `output`.encodeNullableSerializableElement(
            descriptor, 4,
            SubscriptionCreationMomoRequest.serializer(), `value`.momoTransaction
        )
        `output`.encodeNullableSerializableElement(
            descriptor, 5,
            SubscriptionCreationMomoRequest.serializer(), `value`.momoRecurrent
        )
        // The shared array holds KSerializer<*>, so element 6's serializer is cast to the concrete
        // type before use. This unchecked cast is why the method suppresses UNCHECKED_CAST.
        `output`.encodeNullableSerializableElement(
            descriptor, 6,
            typeSerializers[6] as KSerializer<LazySerializerHolder>, `value`.shopeePayTransaction
        )
        `output`.encodeNullableSerializableElement(
            descriptor, 7,
            SubscriptionCreationShopeePayRecurrentRequest.serializer(), `value`.shopeePayRecurrent
        )
        // Closes the structure after all eight elements have been written in index order.
        `output`.endStructure(descriptor)
    }
}
