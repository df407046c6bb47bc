/*
 * Converts FamilyMemberResponse to and from any kotlinx.serialization format by hand, through the
 * library's internal generated-serializer API. The descriptor fixes name at index 0 and
 * relationship at index 1, both optional, and childSerializers returns their serializers in that
 * same order. deserialize collects elements in whatever order the decoder gives them, setting one
 * mask bit per element, then passes the mask and the values to the FamilyMemberResponse
 * constructor. serialize writes an element only when it differs from its default or the format
 * asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.FamilyRelationship
import app.content.FamilyRelationshipSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class)
object FamilyMemberResponseSerializer : GeneratedSerializer<FamilyMemberResponse> {

	override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
		serialName = "com.obvibex.io.dorleza.v2.model.FamilyMemberResponse",
		generatedSerializer = this,
		elementsCount = 2
	).apply {
		addElement("name", true)
		addElement("relationship", true)
	}

	override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
		String::class.serializer(),
		FamilyRelationshipSerializer
	)

	override fun deserialize(decoder: Decoder): FamilyMemberResponse {

		val struct = decoder.beginStructure(descriptor)
		// Bit mask of the decoded elements; the constructor fills in defaults for the rest
		var seen1 = 0

		var name: String? = null
		var relationship: FamilyRelationship? = null

		while (true) {
			// decodeElementIndex returns -1 once no elements remain; any index other than 0 or 1
			// raises UnknownFieldException before endStructure runs.
			val index = struct.decodeElementIndex(descriptor)
			if (index == -1) break
			when (index) {
				0 -> {
					name = struct.decodeStringElement(descriptor, 0)
					seen1 = seen1 or 1
				}
				1 -> {
					relationship = struct.decodeSerializableElement(descriptor, 1, FamilyRelationshipSerializer, relationship)
					seen1 = seen1 or 2
				}
				else -> throw UnknownFieldException(index)
			}
		}

		struct.endStructure(descriptor)

		return FamilyMemberResponse(
			seen1,
			name,
			relationship,
		)
	}

	override fun serialize(encoder: Encoder, value: FamilyMemberResponse) {
		val struct = encoder.beginStructure(descriptor)

		// With defaults off, an empty name is not written, so decoding that output leaves the name
		// bit (value 1) clear; input holding only relationship decodes to seen1 = 2.
		if (struct.shouldEncodeElementDefault(descriptor, 0) || value.name != "") {
			struct.encodeStringElement(descriptor, 0, value.name)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 1) || value.relationship != FamilyRelationship.UNKNOWN) {
			struct.encodeSerializableElement(descriptor, 1, FamilyRelationshipSerializer, value.relationship)
		}

		struct.endStructure(descriptor)
	}
}
