/*
 * Reads and writes TierStyleResponse as three nullable string elements, iconURL, backgroundURL and
 * bannerURL, at indices 0 to 2. deserialize calls decodeElementIndex until it returns -1, stores
 * each value it reads and sets that value's bit in a mask. It then passes the mask and the three
 * values to the class constructor. serialize writes each URL only when it is non-null or the
 * format asks for defaults.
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
object TierStyleResponseSerializer: GeneratedSerializer<TierStyleResponse> {
	/**
	 * All three elements are optional, and their order here fixes the indices used in the methods
	 * below.
	 */
	override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.TierStyleResponse",this,3).apply {
		addElement("iconURL",true)
		addElement("backgroundURL",true)
		addElement("bannerURL",true)
	}

	/**
	 * One nullable string serializer per element, in descriptor order.
	 */
	override fun childSerializers(): Array<KSerializer<*>> = listOf<KSerializer<*>>(
			String.serializer().nullable,
			String.serializer().nullable,
			String.serializer().nullable
			).toTypedArray()

	override fun deserialize(decoder: Decoder): TierStyleResponse {
		val className = descriptor

		val input = decoder.beginStructure(className)
		return run {
			var iconURL: String? = null
			var backgroundURL: String? = null
			var bannerURL: String? = null

			// Bits 1, 2 and 4 mark iconURL, backgroundURL and bannerURL as read. For example,
			// input with only the icon and the banner leaves seen = 5.
			var seen: Int = 0
			var reading: Boolean = true

			while (reading) {
				val index = input.decodeElementIndex(className)
				when (index) {
					-1 -> reading = false
					0  ->{ iconURL = input.decodeNullableSerializableElement(className,0, String.serializer(), iconURL)
						seen = seen or 1  }
					1  ->{ backgroundURL = input.decodeNullableSerializableElement(className,1, String.serializer(), backgroundURL)
						seen = seen or 2  }
					2  ->{ bannerURL = input.decodeNullableSerializableElement(className,2, String.serializer(), bannerURL)
						seen = seen or 4  }

					else -> throw UnknownFieldException(index)
				}
			}

			input.endStructure(className)

			// An explicit null in the input still sets its bit, so the constructor can tell a null
			// that was read from a value that was absent.
			TierStyleResponse(seen,iconURL,backgroundURL,bannerURL)
		}
	}

	override fun serialize(encoder: Encoder, value: TierStyleResponse) {
		val className = descriptor

		val output = encoder.beginStructure(className)
		run {
			// A null URL is left out unless the format encodes defaults.
			if (output.shouldEncodeElementDefault(className,0) || value.iconURL != null) {
				output.encodeNullableSerializableElement(className,0, String.serializer(), value.iconURL) 			}
			if (output.shouldEncodeElementDefault(className,1) || value.backgroundURL != null) {
				output.encodeNullableSerializableElement(className,1, String.serializer(), value.backgroundURL) 			}
			if (output.shouldEncodeElementDefault(className,2) || value.bannerURL != null) {
				output.encodeNullableSerializableElement(className,2, String.serializer(), value.bannerURL) 			}


			output.endStructure(className)
		}
	}

}
