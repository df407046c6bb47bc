/*
 * Reads and writes PublicPersonResponse as a structure of thirteen elements. deserialize calls
 * decodeElementIndex until it returns -1 and stores each element it finds. Each element sets its
 * own bit in a mask, and the mask goes to the class constructor with all thirteen values.
 * serialize writes an element only when it differs from its default or the format requests
 * defaults. The three list elements use serializers from PublicPersonResponse.serializers, cast to
 * List<Any>, while every other element uses a String or Int serializer built in place.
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
object PublicPersonResponseSerializer: GeneratedSerializer<PublicPersonResponse> {
	/**
	 * All thirteen elements are optional. The position of each addElement call is the index used
	 * in childSerializers, deserialize and serialize, so these must all change together.
	 */
	override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.PublicPersonResponse",this,13).apply {
		addElement("id",true)
		addElement("name",true)
		addElement("studioProfileID",true)
		addElement("imageURL",true)
		addElement("biography",true)
		addElement("dateOfBirth",true)
		addElement("locationOfBirth",true)
		addElement("nationalities",true)
		addElement("height",true)
		addElement("familyMembers",true)
		addElement("contestTitle",true)
		addElement("activeYear",true)
		addElement("inactiveYear",true)
	}

	/**
	 * Indices 4, 7 and 9, the three lists, come from PublicPersonResponse.serializers, and the
	 * rest are built here. The order of the array must match the descriptor.
	 */
	override fun childSerializers(): Array<KSerializer<*>> = PublicPersonResponse.serializers.let {
		listOf<KSerializer<*>>(
			String.serializer(),
			String.serializer(),
			String.serializer().nullable,
			String.serializer().nullable,
			it[4]!!,
			String.serializer().nullable,
			String.serializer().nullable,
			it[7]!!,
			Int.serializer().nullable,
			it[9]!!,
			String.serializer().nullable,
			Int.serializer().nullable,
			Int.serializer().nullable
			)
	}.toTypedArray()

	@Suppress("UNCHECKED_CAST")
	override fun deserialize(decoder: Decoder): PublicPersonResponse {
		val className = descriptor

		val input = decoder.beginStructure(className)
		// The companion's serializer list is read once here and used for indices 4, 7 and 9 below.
		val serializers = PublicPersonResponse.serializers
		return run {
			var id: String? = null
			var name: String? = null
			var studioProfileID: String? = null
			var imageURL: String? = null
			var biography: List<Any>? = null
			var dateOfBirth: String? = null
			var locationOfBirth: String? = null
			var nationalities: List<Any>? = null
			var height: Int? = null
			var familyMembers: List<Any>? = null
			var contestTitle: String? = null
			var activeYear: Int? = null
			var inactiveYear: Int? = null

			// Element i sets bit 2^i. For example, reading only name and height gives 2 + 256 =
			// 258, and the constructor uses this to tell elements that were read from those that
			// were absent.
			var seen: Int = 0
			var reading: Boolean = true

			while (reading) {
				val index = input.decodeElementIndex(className)
				when (index) {
					-1 -> reading = false
					// id and name use the non-null string decoder, unlike the nullable elements
					// that follow.
					0  ->{  id = input.decodeStringElement(className,0)
						seen = seen or 1  }
					1  ->{  name = input.decodeStringElement(className,1)
						seen = seen or 2  }
					2  ->{ studioProfileID = input.decodeNullableSerializableElement(className,2, String.serializer(), studioProfileID)
						seen = seen or 4  }
					3  ->{ imageURL = input.decodeNullableSerializableElement(className,3, String.serializer(), imageURL)
						seen = seen or 8  }
					// Each list passes its current value back to the decoder, so that when a key
					// repeats, the format may build on what it read before.
					4  ->{ biography = input.decodeSerializableElement(className,4,serializers[4] as KSerializer<List<Any>>, biography)
						seen = seen or 16  }
					5  ->{ dateOfBirth = input.decodeNullableSerializableElement(className,5, String.serializer(), dateOfBirth)
						seen = seen or 32  }
					6  ->{ locationOfBirth = input.decodeNullableSerializableElement(className,6, String.serializer(), locationOfBirth)
						seen = seen or 64  }
					7  ->{ nationalities = input.decodeSerializableElement(className,7,serializers[7] as KSerializer<List<Any>>, nationalities)
						seen = seen or 128  }
					8  ->{ height = input.decodeNullableSerializableElement(className,8, Int.serializer(), height)
						seen = seen or 256  }
					9  ->{ familyMembers = input.decodeSerializableElement(className,9,serializers[9] as KSerializer<List<Any>>, familyMembers)
						seen = seen or 512  }
					10  ->{ contestTitle = input.decodeNullableSerializableElement(className,10, String.serializer(), contestTitle)
						seen = seen or 1024  }
					11  ->{ activeYear = input.decodeNullableSerializableElement(className,11, Int.serializer(), activeYear)
						seen = seen or 2048  }
					12  ->{ inactiveYear = input.decodeNullableSerializableElement(className,12, Int.serializer(), inactiveYear)
						seen = seen or 4096  }

					else -> throw UnknownFieldException(index)
				}
			}

			// The structure is closed once decodeElementIndex has returned -1, before the object
			// is built.
			input.endStructure(className)

			// The mask comes first, then the thirteen values in index order.
			PublicPersonResponse(seen,id,name,studioProfileID,imageURL,biography,dateOfBirth,locationOfBirth,nationalities,height,familyMembers,contestTitle,activeYear,inactiveYear)
		}
	}

	@Suppress("UNCHECKED_CAST")
	override fun serialize(encoder: Encoder, value: PublicPersonResponse) {
		val className = descriptor

		val output = encoder.beginStructure(className)
		val companion = PublicPersonResponse.Companion
		run {
			// Each element is written only when it differs from its default or when the format
			// asks for defaults. The default is "" for id and name, null for the nullable fields
			// and an empty list for the lists.
			if (output.shouldEncodeElementDefault(className,0) || value.id != "") {
				output.encodeStringElement(className,0,value.id)
			}
			if (output.shouldEncodeElementDefault(className,1) || value.name != "") {
				output.encodeStringElement(className,1,value.name)
			}
			if (output.shouldEncodeElementDefault(className,2) || value.studioProfileID != null) {
				output.encodeNullableSerializableElement(className,2, String.serializer(), value.studioProfileID) 			}
			if (output.shouldEncodeElementDefault(className,3) || value.imageURL != null) {
				output.encodeNullableSerializableElement(className,3, String.serializer(), value.imageURL) 			}
			// The list is compared by equality, so any empty biography is left out unless defaults
			// are requested.
			if (output.shouldEncodeElementDefault(className,4) || value.biography != emptyList<Any>()) {
				output.encodeSerializableElement(className,4,PublicPersonResponse.serializers[4] as KSerializer<List<Any>>, value.biography)
			}
			if (output.shouldEncodeElementDefault(className,5) || value.dateOfBirth != null) {
				output.encodeNullableSerializableElement(className,5, String.serializer(), value.dateOfBirth) 			}
			if (output.shouldEncodeElementDefault(className,6) || value.locationOfBirth != null) {
				output.encodeNullableSerializableElement(className,6, String.serializer(), value.locationOfBirth) 			}
			if (output.shouldEncodeElementDefault(className,7) || value.nationalities != emptyList<Any>()) {
				output.encodeSerializableElement(className,7,PublicPersonResponse.serializers[7] as KSerializer<List<Any>>, value.nationalities)
			}
			// height, activeYear and inactiveYear are nullable Ints written through the nullable
			// encoder, and a null value is left out.
			if (output.shouldEncodeElementDefault(className,8) || value.height != null) {
				output.encodeNullableSerializableElement(className,8, Int.serializer(), value.height) 			}
			if (output.shouldEncodeElementDefault(className,9) || value.familyMembers != emptyList<Any>()) {
				output.encodeSerializableElement(className,9,PublicPersonResponse.serializers[9] as KSerializer<List<Any>>, value.familyMembers)
			}
			if (output.shouldEncodeElementDefault(className,10) || value.contestTitle != null) {
				output.encodeNullableSerializableElement(className,10, String.serializer(), value.contestTitle) 			}
			if (output.shouldEncodeElementDefault(className,11) || value.activeYear != null) {
				output.encodeNullableSerializableElement(className,11, Int.serializer(), value.activeYear) 			}
			if (output.shouldEncodeElementDefault(className,12) || value.inactiveYear != null) {
				output.encodeNullableSerializableElement(className,12, Int.serializer(), value.inactiveYear) 			}


			output.endStructure(className)
		}
	}

}
