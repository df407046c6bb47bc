/*
 * Reads and writes CollectionPaginationResponse as a two-element structure made of items and
 * nextCursor. deserialize calls decodeElementIndex until it returns -1, decodes each element it
 * meets and records it in a bit mask, then passes the values and the mask to the class
 * constructor. serialize writes an element only when it differs from its default or the format
 * asks for defaults. The serializer for items is taken from
 * CollectionPaginationResponse.serializers at index 0, and childSerializers, deserialize and
 * serialize all read it from there.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object CollectionPaginationResponseSerializer: GeneratedSerializer<CollectionPaginationResponse> {
	/**
	 * Index 0 is items and index 1 is nextCursor; both are marked optional, so either one may be
	 * missing from the input.
	 */
	override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.CollectionPaginationResponse",this,2).apply {
		addElement("items",true)
		addElement("nextCursor",true)
	}

	override fun childSerializers(): Array<KSerializer<*>> = CollectionPaginationResponse.serializers.let {
		listOf<KSerializer<*>>(
			it[0]!!,
			String.serializer().nullable
			)
	}.toTypedArray()

	@Suppress("UNCHECKED_CAST")
	override fun deserialize(decoder: Decoder): CollectionPaginationResponse {
		val className = descriptor

		val input = decoder.beginStructure(className)
		val serializers = CollectionPaginationResponse.serializers
		return run {
			var nextCursor: String? = null
			var items: List<Any>? = null

			// Bit 1 marks items as read and bit 2 marks nextCursor, so input that holds only
			// nextCursor ends with seen = 2.
			var seen: Int = 0
			var reading: Boolean = true

			while (reading) {
				val index = input.decodeElementIndex(className)
				when (index) {
					-1 -> reading = false
					0  ->{ items = input.decodeSerializableElement(className,0,serializers[0] as KSerializer<List<Any>>, items)
						seen = seen or 1  }
					1  ->{ nextCursor = input.decodeNullableSerializableElement(className,1, String.serializer(), nextCursor)
						seen = seen or 2  }

					else -> throw UnknownFieldException(index)
				}
			}

			input.endStructure(className)

			// The arguments go cursor first, then the mask, then items, which is not the
			// descriptor's index order.
			CollectionPaginationResponse(nextCursor,seen,items)
		}
	}

	@Suppress("UNCHECKED_CAST")
	override fun serialize(encoder: Encoder, value: CollectionPaginationResponse) {
		val className = descriptor

		val output = encoder.beginStructure(className)
		val companion = CollectionPaginationResponse.Companion
		run {
			// Lists are compared by equality, so an empty items list is left out unless the format
			// asks for defaults.
			if (output.shouldEncodeElementDefault(className,0) || value.items != emptyList<Any>()) {
				output.encodeSerializableElement(className,0,CollectionPaginationResponse.serializers[0] as KSerializer<List<Any>>, value.items)
			}
			if (output.shouldEncodeElementDefault(className,1) || value.nextCursor != null) {
				output.encodeNullableSerializableElement(className,1, String.serializer(), value.nextCursor) 			}


			output.endStructure(className)
		}
	}

}
