/*
 * Converts TransactionPaginationResponse, a page of transactions with an optional cursor, to and
 * from kotlinx.serialization formats. Both elements are optional, so decoding never fails on a
 * missing one and falls back to an empty list and null. The transactions list serializer comes
 * from slot 0 of TransactionPaginationResponse.typeSerializers and is used by childSerializers,
 * deserialize and serialize. Encoding drops elements equal to their defaults unless the format
 * requests defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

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

// Non-inheritable serializer for TransactionPaginationResponse
@OptIn(InternalSerializationApi::class)
public object TransactionPaginationResponseSerializer : GeneratedSerializer<TransactionPaginationResponse> {
    /**
     * Index 0 is transactions and index 1 is nextCursor, matching the when branches and the
     * typeSerializers slot.
     */
    public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.obvibex.io.dorleza.v2.model.TransactionPaginationResponse", this,
        2).apply {
        addElement("transactions", isOptional = true)
        addElement("nextCursor", isOptional = true)
    }

    public override fun childSerializers(): Array<KSerializer<*>> {
        // The !! makes a null slot 0 fail as soon as child serializers are requested.
        val s0 = TransactionPaginationResponse.typeSerializers[0]!!
        val s1 = String.serializer().nullable
        return arrayOf<KSerializer<*>>(s0, s1)
    }

    public override fun deserialize(decoder: Decoder): TransactionPaginationResponse {
        val c = decoder.beginStructure(descriptor)
        val targetArray = TransactionPaginationResponse.typeSerializers
        var transactions: List<Any>? = null
        var nextCursor: String? = null
        // Bit 0x1 records transactions and 0x2 records nextCursor. Because neither element is
        // required, the mask is not checked after decoding.
        var bitMask = 0
        var loopIndex = 0
        loop@ while (true) {
            loopIndex = c.decodeElementIndex(descriptor)
            when (loopIndex) {
                -1 -> break@loop

                0 -> {
                    // The list is held as List<Any> while decoding and is cast to
                    // List<TransactionResponse> only when the result is built.
                    transactions = c.decodeSerializableElement(descriptor, 0,
                        targetArray[0] as KSerializer<List<Any>>, transactions)
                    bitMask = bitMask or 0x1
                }
                1 -> {
                    // An explicit null cursor in the input decodes to the same value as an absent
                    // one.
                    nextCursor = c.decodeNullableSerializableElement(descriptor, 1, String.serializer(),
                        nextCursor)
                    bitMask = bitMask or 0x2
                }
                else -> throw UnknownFieldException(loopIndex)
            }
        }
        c.endStructure(descriptor)
        // For input {} both locals stay null, so the result has an empty transactions list and a
        // null cursor.
        return TransactionPaginationResponse((transactions ?: emptyList()) as List<TransactionResponse>, nextCursor)
    }

    public override fun serialize(encoder: Encoder, value: TransactionPaginationResponse) {
        val output = encoder.beginStructure(descriptor)
        // The comparison uses list equality, so an empty list is omitted unless defaults are
        // encoded.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.transactions != emptyList<Any>()) {
            output.encodeSerializableElement(descriptor, 0,
                TransactionPaginationResponse.typeSerializers[0] as KSerializer<List<Any>>, value.transactions)
        }
        // A null cursor is left out unless the format asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.nextCursor != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.nextCursor)
        }
        output.endStructure(descriptor)
    }
}
