/*
 * Converts DrmTodayProvider to and from a kotlinx.serialization structure of seven string
 * elements. The descriptor built in init fixes each element's name and index. childSerializers,
 * deserialize and serialize all rely on those same indices 0 to 6, so adding or reordering a field
 * means changing all four places together. Deserialize accepts elements in any order and records
 * each one it reads in a bit mask. It then passes that mask and the values, any of which may be
 * null, to the DrmTodayProvider constructor. Serialize writes all seven fields on every call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serial

import kotlinx.serialization.encoding.CompositeEncoder as FormatEncoder
import kotlinx.serialization.UnknownFieldException as UnexpectedElementException
import kotlinx.serialization.KSerializer as ValueSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor as PluginGeneratedDescriptor
import kotlinx.serialization.internal.GeneratedSerializer as PluginSerializer
import kotlinx.serialization.internal.StringSerializer as StringValueSerializer
import kotlinx.serialization.descriptors.SerialDescriptor as TypeDescriptor
import kotlinx.serialization.encoding.CompositeDecoder as ElementDecoder
import kotlinx.serialization.encoding.Decoder as StructuredDecoder
import kotlinx.serialization.encoding.CompositeEncoder as StructuredEncoder
import kotlinx.serialization.encoding.Encoder as ValueEncoder
import vn.norsato.seenow.tv.domain.model_v2.player.DrmTodayProvider

object DrmTodayProviderSerializer : PluginSerializer<DrmTodayProvider> {

    override val descriptor: TypeDescriptor

    init {
        // The qualified name and the count of 7 must agree with the seven addElement calls. Each
        // element is added with optional set to false, so all seven are marked required. The order
        // of the calls fixes the index that the other methods use for each field.
        val generatedDescriptor = PluginGeneratedDescriptor("vn.norsato.seenow.tv.domain.model_v2.player.DrmTodayProvider", this, 7)
        generatedDescriptor.addElement("id", false)
        generatedDescriptor.addElement("sessionToken", false)
        generatedDescriptor.addElement("sessionID", false)
        generatedDescriptor.addElement("assetID", false)
        generatedDescriptor.addElement("operatorID", false)
        generatedDescriptor.addElement("externalUserID", false)
        generatedDescriptor.addElement("merchant", false)
        descriptor = generatedDescriptor
    }

    /**
     * Returns one serializer per element, in descriptor index order. Every element is a plain
     * string, so all seven slots hold the string serializer.
     */
    override fun childSerializers(): Array<ValueSerializer<*>> {
        return arrayOf(
            StringValueSerializer,
            StringValueSerializer,
            StringValueSerializer,
            StringValueSerializer,
            StringValueSerializer,
            StringValueSerializer,
            StringValueSerializer
        )
    }

    override fun deserialize(decoder: StructuredDecoder): DrmTodayProvider {
        val compositeDecoder: ElementDecoder = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seenMask = 0
        // Each value starts as null and stays null if its element never arrives. The constructor
        // then gets null for that field, together with a mask whose bit for it is 0.
        var id: String? = null
        var sessionToken: String? = null
        var sessionID: String? = null
        var assetID: String? = null
        var operatorID: String? = null
        var externalUserID: String? = null
        var merchant: String? = null
        var reading = true
        // Elements come in whatever order the decoder reports them. An index of -1 ends the loop,
        // and any index outside -1 to 6 raises UnknownFieldException.
        while (reading) {
            val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                -1 -> reading = false
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    // Reading index i sets bit 1 shl i. For example, if only id and merchant
                    // arrive, the mask ends as 1 or 64 = 65. If an element is repeated, its later
                    // value overwrites the earlier one and the mask does not change.
                    seenMask = seenMask or 1
                }
                1 -> {
                    sessionToken = compositeDecoder.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    sessionID = compositeDecoder.decodeStringElement(descriptor, 2)
                    seenMask = seenMask or 4
                }
                3 -> {
                    assetID = compositeDecoder.decodeStringElement(descriptor, 3)
                    seenMask = seenMask or 8
                }
                4 -> {
                    operatorID = compositeDecoder.decodeStringElement(descriptor, 4)
                    seenMask = seenMask or 16
                }
                5 -> {
                    externalUserID = compositeDecoder.decodeStringElement(descriptor, 5)
                    seenMask = seenMask or 32
                }
                6 -> {
                    merchant = compositeDecoder.decodeStringElement(descriptor, 6)
                    seenMask = seenMask or 64
                }
                else -> throw UnexpectedElementException(decodeElementIndex)
            }
        }
        // endStructure is reached only after -1, so the decoder has consumed the whole structure
        // before the constructor runs.
        compositeDecoder.endStructure(descriptor)
        return DrmTodayProvider(seenMask, id, sessionToken, sessionID, assetID, operatorID, externalUserID, merchant)
    }

    /**
     * Writes all seven elements in index order without any check for defaults. The output
     * therefore always carries every field that deserialize needs to set all seven mask bits.
     */
    override fun serialize(encoder: ValueEncoder, value: DrmTodayProvider) {
        val beginStructure: StructuredEncoder = encoder.beginStructure(descriptor)
        beginStructure as FormatEncoder
        beginStructure.encodeStringElement(descriptor, 0, value.id)
        beginStructure.encodeStringElement(descriptor, 1, value.sessionToken)
        beginStructure.encodeStringElement(descriptor, 2, value.sessionID)
        beginStructure.encodeStringElement(descriptor, 3, value.assetID)
        beginStructure.encodeStringElement(descriptor, 4, value.operatorID)
        beginStructure.encodeStringElement(descriptor, 5, value.externalUserID)
        beginStructure.encodeStringElement(descriptor, 6, value.merchant)
        beginStructure.endStructure(descriptor)
    }
}
