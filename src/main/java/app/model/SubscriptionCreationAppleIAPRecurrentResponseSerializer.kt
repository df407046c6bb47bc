/*
 * Reads and writes SubscriptionCreationAppleIAPRecurrentResponse, a structure whose only element
 * is the string appAccountToken. deserialize reads elements until decodeElementIndex returns -1
 * and sets bit 1 in a mask when it reads the token. It then passes the mask and the value to the
 * class constructor. serialize writes the token only when it is non-empty or the format asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SubscriptionCreationAppleIAPRecurrentResponseSerializer: GeneratedSerializer<SubscriptionCreationAppleIAPRecurrentResponse> {
	/**
	 * The single element is marked optional, so the descriptor allows input that does not contain
	 * it.
	 */
	override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.SubscriptionCreationAppleIAPRecurrentResponse",this,1).apply {
		addElement("appAccountToken",true)
	}

	override fun childSerializers(): Array<KSerializer<*>> = listOf<KSerializer<*>>(
			String.serializer()
			).toTypedArray()

	override fun deserialize(decoder: Decoder): SubscriptionCreationAppleIAPRecurrentResponse {
		val className = descriptor

		val input = decoder.beginStructure(className)
		return run {
			var appAccountToken: String? = null

			var seen: Int = 0
			var reading: Boolean = true

			while (reading) {
				val index = input.decodeElementIndex(className)
				when (index) {
					-1 -> reading = false
					// Any index other than 0 or -1 throws UnknownFieldException.
					0  ->{  appAccountToken = input.decodeStringElement(className,0)
						seen = seen or 1  }

					else -> throw UnknownFieldException(index)
				}
			}

			input.endStructure(className)

			// seen is 0 when the token was absent and 1 when it was read; in the first case
			// appAccountToken is still null.
			SubscriptionCreationAppleIAPRecurrentResponse(seen,appAccountToken)
		}
	}

	override fun serialize(encoder: Encoder, value: SubscriptionCreationAppleIAPRecurrentResponse) {
		val className = descriptor

		val output = encoder.beginStructure(className)
		run {
			// An empty token is left out unless defaults are requested.
			if (output.shouldEncodeElementDefault(className,0) || value.appAccountToken != "") {
				output.encodeStringElement(className,0,value.appAccountToken)
			}


			output.endStructure(className)
		}
	}

}
