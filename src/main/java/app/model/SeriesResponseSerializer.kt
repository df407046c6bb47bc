/*
 * Converts SeriesResponse to and from any kotlinx.serialization format by hand, through the
 * library's internal generated-serializer API, covering 34 elements. The descriptor fixes each
 * element's name and index, and childSerializers supplies one serializer per index in the same
 * order. deserialize and serialize both take the list-typed serializers from
 * SeriesResponse.serializers by those same indices, so all three must stay aligned. deserialize
 * gathers elements into locals while setting one bit per element across two Int masks, then hands
 * the masks and values to the SeriesResponse constructor. serialize skips default-valued elements
 * unless the format asks for them, except element 33, which it always writes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.model.RichTextBlockResponse as VideoType
import app.content.AgeRating
import app.content.AgeRatingSerializer
import app.content.DataErrorCode
import app.content.DataErrorCodeSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class)
object SeriesResponseSerializer : GeneratedSerializer<SeriesResponse> {

	/**
	 * elementsCount must match the 34 addElement calls below, and the order of those calls defines
	 * the indices used everywhere else in this object.
	 */
	override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
		serialName = "com.obvibex.io.dorleza.v2.model.SeriesResponse",
		generatedSerializer = this,
		elementsCount = 34
	).apply {
		// The second argument marks an element optional, meaning input may leave it out; elements
		// 0 through 32 are all registered as optional.
		addElement("id", true)
		addElement("commentCount", true)
		addElement("requiredSubscriptions", true)
		addElement("requiredProducts", true)
		addElement("title", true)
		addElement("description", true)
		addElement("ageRating", true)
		addElement("warningCriteria", true)
		addElement("imdbRating", true)
		addElement("seenowRating", true)
		addElement("seenowRatingCount", true)
		addElement("categories", true)
		addElement("expectedTotalEpisodes", true)
		addElement("studioProfile", true)
		addElement("credits", true)
		addElement("publicationTimestamp", true)
		addElement("productionTimestamp", true)
		addElement("lastUpdatedTimestamp", true)
		addElement("trailer", true)
		addElement("teaser", true)
		addElement("teaserVertical", true)
		addElement("imageURL", true)
		addElement("episodeCount", true)
		addElement("currentEpisode", true)
		addElement("shareURL", true)
		addElement("viewCount", true)
		addElement("likeCount", true)
		addElement("liked", true)
		addElement("saved", true)
		addElement("rated", true)
		addElement("commentEnabled", true)
		addElement("hashTags", true)
		addElement("errorCode", true)
		// The only element registered as not optional. It is also the only one serialize writes
		// without a default check, and its descriptor name differs from the productionLocationCode
		// property it carries.
		addElement("productionLocation", false)
	}

	/**
	 * Entry i must be the serializer for element i. Nullable elements such as imdbRating (8),
	 * trailer (18) and errorCode (32) are wrapped with .nullable so a null value can be described
	 * and written, and list elements come from SeriesResponse.serializers at the matching index.
	 */
	override fun childSerializers(): Array<KSerializer<*>> = SeriesResponse.serializers.let { serializers ->
		arrayOf(
			String::class.serializer(),
			Int::class.serializer(),
			serializers[2],
			serializers[3],
			String::class.serializer(),
			serializers[5],
			AgeRatingSerializer,
			serializers[7],
			Float::class.serializer().nullable,
			Float::class.serializer().nullable,
			Int::class.serializer(),
			serializers[11],
			Int::class.serializer(),
			StudioProfileResponseSerializer,
			serializers[14],
			Long::class.serializer(),
			Long::class.serializer().nullable,
			Long::class.serializer().nullable,
			VideoResponseSerializer.nullable,
			VideoResponseSerializer.nullable,
			VideoResponseSerializer.nullable,
			String::class.serializer(),
			Int::class.serializer(),
			EpisodeResponseSerializer.nullable,
			String::class.serializer(),
			Int::class.serializer(),
			Int::class.serializer(),
			Boolean::class.serializer(),
			Boolean::class.serializer(),
			Boolean::class.serializer(),
			Boolean::class.serializer(),
			serializers[31],
			DataErrorCodeSerializer.nullable,
			String::class.serializer().nullable
		)
	}

	override fun deserialize(decoder: Decoder): SeriesResponse {

		val struct = decoder.beginStructure(descriptor)
		// Indexed by element number. Entries 2, 3, 5, 7, 11, 14 and 31 are cast at each use to
		// that element's list type; these are unchecked generic casts, so the entry at each index
		// must really serialize that element's type.
		val serializers = SeriesResponse.serializers
		// Bit masks of the decoded elements; the constructor fills in defaults for the rest
		var seen1 = 0
		// seen1 has room for 32 bits, one per element 0 to 31, so elements 32 and 33 use bits 0
		// and 1 of this second mask.
		var seen2 = 0

		// Reference-typed elements start as null. After the loop, a null means the element was
		// absent or, for a nullable element, was decoded as an explicit null.
		var id: String? = null
		// Primitive elements start at 0, 0L or false rather than null because their types are not
		// nullable; the mask, not the value, shows whether they were read.
		var commentCount = 0
		var requiredSubscriptions: List<String>? = null
		var requiredProducts: List<String>? = null
		var title: String? = null
		var description: List<VideoType>? = null
		var ageRating: AgeRating? = null
		var warningCriteria: List<String>? = null
		var imdbRating: Float? = null
		var seenowRating: Float? = null
		var seenowRatingCount = 0
		var categories: List<String>? = null
		var expectedTotalEpisodes = 0
		var studioProfile: StudioProfileResponse? = null
		var credits: List<CreditResponse>? = null
		var publicationTimestamp = 0L
		var productionTimestamp: Long? = null
		var lastUpdatedTimestamp: Long? = null
		var trailer: VideoResponse? = null
		var teaser: VideoResponse? = null
		var teaserVertical: VideoResponse? = null
		var imageURL: String? = null
		var episodeCount = 0
		var currentEpisode: EpisodeResponse? = null
		var shareURL: String? = null
		var viewCount = 0
		var likeCount = 0
		var liked = false
		var saved = false
		var rated = false
		var commentEnabled = false
		var hashTags: List<String>? = null
		var errorCode: DataErrorCode? = null
		var productionLocationCode: String? = null

		while (true) {
			// Yields descriptor indices in the order the input holds them, so elements may arrive
			// in any order; -1 ends the loop, and any other index outside 0 to 33 raises
			// UnknownFieldException.
			val index = struct.decodeElementIndex(descriptor)
			if (index == -1) break
			when (index) {
				0 -> {
					id = struct.decodeStringElement(descriptor, 0)
					// Bit n of seen1 marks element n, so element 0 sets 1 and element 4 sets 16;
					// input holding only id and title leaves seen1 = 17.
					seen1 = seen1 or 1
				}
				1 -> {
					commentCount = struct.decodeIntElement(descriptor, 1)
					seen1 = seen1 or 2
				}
				2 -> {
					// The current value is passed as previousValue, so a serializer that merges
					// can combine a repeated element of the same index with what was already
					// decoded instead of starting fresh.
					requiredSubscriptions = struct.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<String>>, requiredSubscriptions)
					seen1 = seen1 or 4
				}
				3 -> {
					requiredProducts = struct.decodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<List<String>>, requiredProducts)
					seen1 = seen1 or 8
				}
				4 -> {
					title = struct.decodeStringElement(descriptor, 4)
					seen1 = seen1 or 16
				}
				5 -> {
					description = struct.decodeSerializableElement(descriptor, 5, serializers[5] as KSerializer<List<VideoType>>, description)
					seen1 = seen1 or 32
				}
				6 -> {
					ageRating = struct.decodeSerializableElement(descriptor, 6, AgeRatingSerializer, ageRating)
					seen1 = seen1 or 64
				}
				7 -> {
					warningCriteria = struct.decodeSerializableElement(descriptor, 7, serializers[7] as KSerializer<List<String>>, warningCriteria)
					seen1 = seen1 or 128
				}
				8 -> {
					// decodeNullableSerializableElement accepts an explicit null. That leaves
					// imdbRating null yet still sets 256, so the mask records the element as
					// present even though its value is null.
					imdbRating = struct.decodeNullableSerializableElement(descriptor, 8, Float::class.serializer(), imdbRating)
					seen1 = seen1 or 256
				}
				9 -> {
					seenowRating = struct.decodeNullableSerializableElement(descriptor, 9, Float::class.serializer(), seenowRating)
					seen1 = seen1 or 512
				}
				10 -> {
					seenowRatingCount = struct.decodeIntElement(descriptor, 10)
					seen1 = seen1 or 1024
				}
				11 -> {
					categories = struct.decodeSerializableElement(descriptor, 11, serializers[11] as KSerializer<List<String>>, categories)
					seen1 = seen1 or 2048
				}
				12 -> {
					expectedTotalEpisodes = struct.decodeIntElement(descriptor, 12)
					seen1 = seen1 or 4096
				}
				13 -> {
					studioProfile = struct.decodeSerializableElement(descriptor, 13, StudioProfileResponseSerializer, studioProfile)
					seen1 = seen1 or 8192
				}
				14 -> {
					credits = struct.decodeSerializableElement(descriptor, 14, serializers[14] as KSerializer<List<CreditResponse>>, credits)
					seen1 = seen1 or 16384
				}
				15 -> {
					publicationTimestamp = struct.decodeLongElement(descriptor, 15)
					seen1 = seen1 or 32768
				}
				16 -> {
					productionTimestamp = struct.decodeNullableSerializableElement(descriptor, 16, Long::class.serializer(), productionTimestamp)
					seen1 = seen1 or 65536
				}
				17 -> {
					lastUpdatedTimestamp = struct.decodeNullableSerializableElement(descriptor, 17, Long::class.serializer(), lastUpdatedTimestamp)
					seen1 = seen1 or 131072
				}
				18 -> {
					trailer = struct.decodeNullableSerializableElement(descriptor, 18, VideoResponseSerializer, trailer)
					seen1 = seen1 or 262144
				}
				19 -> {
					teaser = struct.decodeNullableSerializableElement(descriptor, 19, VideoResponseSerializer, teaser)
					seen1 = seen1 or 524288
				}
				20 -> {
					teaserVertical = struct.decodeNullableSerializableElement(descriptor, 20, VideoResponseSerializer, teaserVertical)
					seen1 = seen1 or 1048576
				}
				21 -> {
					imageURL = struct.decodeStringElement(descriptor, 21)
					seen1 = seen1 or 2097152
				}
				22 -> {
					episodeCount = struct.decodeIntElement(descriptor, 22)
					seen1 = seen1 or 4194304
				}
				23 -> {
					currentEpisode = struct.decodeNullableSerializableElement(descriptor, 23, EpisodeResponseSerializer, currentEpisode)
					seen1 = seen1 or 8388608
				}
				24 -> {
					shareURL = struct.decodeStringElement(descriptor, 24)
					seen1 = seen1 or 16777216
				}
				25 -> {
					viewCount = struct.decodeIntElement(descriptor, 25)
					seen1 = seen1 or 33554432
				}
				26 -> {
					likeCount = struct.decodeIntElement(descriptor, 26)
					seen1 = seen1 or 67108864
				}
				27 -> {
					liked = struct.decodeBooleanElement(descriptor, 27)
					seen1 = seen1 or 134217728
				}
				28 -> {
					saved = struct.decodeBooleanElement(descriptor, 28)
					seen1 = seen1 or 268435456
				}
				29 -> {
					rated = struct.decodeBooleanElement(descriptor, 29)
					seen1 = seen1 or 536870912
				}
				30 -> {
					commentEnabled = struct.decodeBooleanElement(descriptor, 30)
					seen1 = seen1 or 1073741824
				}
				31 -> {
					hashTags = struct.decodeSerializableElement(descriptor, 31, serializers[31] as KSerializer<List<String>>, hashTags)
					// Bit 31 is the sign bit, so 1 shl 31 equals Int.MIN_VALUE; once hashTags is
					// decoded, seen1 is negative.
					seen1 = seen1 or Int.MIN_VALUE
				}
				32 -> {
					errorCode = struct.decodeNullableSerializableElement(descriptor, 32, DataErrorCodeSerializer, errorCode)
					// Element 32 starts the second mask at bit 0, so input holding both errorCode
					// and productionLocation gives seen2 = 3.
					seen2 = seen2 or 1
				}
				33 -> {
					productionLocationCode = struct.decodeNullableSerializableElement(descriptor, 33, String::class.serializer(), productionLocationCode)
					// Although it is registered as not optional, this element is decoded the same
					// way as the optional ones; when it is absent, bit 1 of seen2 stays clear and
					// the local stays null.
					seen2 = seen2 or 2
				}
				else -> throw UnknownFieldException(index)
			}
		}

		// Reached only after the loop sees -1. An UnknownFieldException or decoding failure above
		// propagates before this call, and no SeriesResponse is built.
		struct.endStructure(descriptor)

		// Argument order is seen1, seen2, then the 34 values in index order; reordering any of
		// them would pass a value under another element's bit.
		return SeriesResponse(
			seen1,
			seen2,
			id,
			commentCount,
			requiredSubscriptions,
			requiredProducts,
			title,
			description,
			ageRating,
			warningCriteria,
			imdbRating,
			seenowRating,
			seenowRatingCount,
			categories,
			expectedTotalEpisodes,
			studioProfile,
			credits,
			publicationTimestamp,
			productionTimestamp,
			lastUpdatedTimestamp,
			trailer,
			teaser,
			teaserVertical,
			imageURL,
			episodeCount,
			currentEpisode,
			shareURL,
			viewCount,
			likeCount,
			liked,
			saved,
			rated,
			commentEnabled,
			hashTags,
			errorCode,
			productionLocationCode,
		)
	}

	override fun serialize(encoder: Encoder, value: SeriesResponse) {
		val struct = encoder.beginStructure(descriptor)
		val serializers = SeriesResponse.serializers

		// Each element is written when the format asks for defaults through
		// shouldEncodeElementDefault or when the value differs from its default. With defaults
		// off, an empty id is omitted, and decoding that output leaves its bit clear.
		if (struct.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
			struct.encodeStringElement(descriptor, 0, value.id)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 1) || value.commentCount != 0) {
			struct.encodeIntElement(descriptor, 1, value.commentCount)
		}
		// Lists are compared by value, so any empty list counts as the default and is skipped, not
		// only the instance returned by emptyList.
		if (struct.shouldEncodeElementDefault(descriptor, 2) || value.requiredSubscriptions != emptyList<String>()) {
			struct.encodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<SubscriptionPlanResponse>>, value.requiredSubscriptions)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 3) || value.requiredProducts != emptyList<String>()) {
			struct.encodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<List<ProductResponse>>, value.requiredProducts)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 4) || value.title != "") {
			struct.encodeStringElement(descriptor, 4, value.title)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 5) || value.description != emptyList<VideoType>()) {
			struct.encodeSerializableElement(descriptor, 5, serializers[5] as KSerializer<List<VideoType>>, value.description)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 6) || value.ageRating != AgeRating.UNKNOWN) {
			struct.encodeSerializableElement(descriptor, 6, AgeRatingSerializer, value.ageRating)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 7) || value.warningCriteria != emptyList<String>()) {
			struct.encodeSerializableElement(descriptor, 7, serializers[7] as KSerializer<List<String>>, value.warningCriteria)
		}
		// Nullable elements default to null: a non-null rating is always written, while a null one
		// is written only when the format asks for defaults, and then as an explicit null.
		if (struct.shouldEncodeElementDefault(descriptor, 8) || value.imdbRating != null) {
			struct.encodeNullableSerializableElement(descriptor, 8, Float::class.serializer(), value.imdbRating)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 9) || value.seenowRating != null) {
			struct.encodeNullableSerializableElement(descriptor, 9, Float::class.serializer(), value.seenowRating)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 10) || value.seenowRatingCount != 0) {
			struct.encodeIntElement(descriptor, 10, value.seenowRatingCount)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 11) || value.categories != emptyList<String>()) {
			struct.encodeSerializableElement(descriptor, 11, serializers[11] as KSerializer<List<String>>, value.categories)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 12) || value.expectedTotalEpisodes != 0) {
			struct.encodeIntElement(descriptor, 12, value.expectedTotalEpisodes)
		}
		// A new StudioProfileResponse() is built on each call and compared with !=, which calls
		// equals, so whether this element is skipped depends on that type's equality.
		if (struct.shouldEncodeElementDefault(descriptor, 13) || value.studioProfile != StudioProfileResponse()) {
			struct.encodeSerializableElement(descriptor, 13, StudioProfileResponseSerializer, value.studioProfile)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 14) || value.credits != emptyList<CreditResponse>()) {
			struct.encodeSerializableElement(descriptor, 14, serializers[14] as KSerializer<List<CreditResponse>>, value.credits)
		}
		// A timestamp of 0L counts as the default and is skipped, like the other zeros, when
		// defaults are off.
		if (struct.shouldEncodeElementDefault(descriptor, 15) || value.publicationTimestamp != 0L) {
			struct.encodeLongElement(descriptor, 15, value.publicationTimestamp)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 16) || value.productionTimestamp != null) {
			struct.encodeNullableSerializableElement(descriptor, 16, Long::class.serializer(), value.productionTimestamp)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 17) || value.lastUpdatedTimestamp != null) {
			struct.encodeNullableSerializableElement(descriptor, 17, Long::class.serializer(), value.lastUpdatedTimestamp)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 18) || value.trailer != null) {
			struct.encodeNullableSerializableElement(descriptor, 18, VideoResponseSerializer, value.trailer)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 19) || value.teaser != null) {
			struct.encodeNullableSerializableElement(descriptor, 19, VideoResponseSerializer, value.teaser)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 20) || value.teaserVertical != null) {
			struct.encodeNullableSerializableElement(descriptor, 20, VideoResponseSerializer, value.teaserVertical)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 21) || value.imageURL != "") {
			struct.encodeStringElement(descriptor, 21, value.imageURL)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 22) || value.episodeCount != 0) {
			struct.encodeIntElement(descriptor, 22, value.episodeCount)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 23) || value.currentEpisode != null) {
			struct.encodeNullableSerializableElement(descriptor, 23, EpisodeResponseSerializer, value.currentEpisode)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 24) || value.shareURL != "") {
			struct.encodeStringElement(descriptor, 24, value.shareURL)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 25) || value.viewCount != 0) {
			struct.encodeIntElement(descriptor, 25, value.viewCount)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 26) || value.likeCount != 0) {
			struct.encodeIntElement(descriptor, 26, value.likeCount)
		}
		// Booleans default to false, so only true flags are written when the format skips
		// defaults.
		if (struct.shouldEncodeElementDefault(descriptor, 27) || value.liked != false) {
			struct.encodeBooleanElement(descriptor, 27, value.liked)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 28) || value.saved != false) {
			struct.encodeBooleanElement(descriptor, 28, value.saved)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 29) || value.rated != false) {
			struct.encodeBooleanElement(descriptor, 29, value.rated)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 30) || value.commentEnabled != false) {
			struct.encodeBooleanElement(descriptor, 30, value.commentEnabled)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 31) || value.hashTags != emptyList<String>()) {
			struct.encodeSerializableElement(descriptor, 31, serializers[31] as KSerializer<List<String>>, value.hashTags)
		}
		if (struct.shouldEncodeElementDefault(descriptor, 32) || value.errorCode != null) {
			struct.encodeNullableSerializableElement(descriptor, 32, DataErrorCodeSerializer, value.errorCode)
		}
		// Written on every call with no default check, so a null productionLocationCode still
		// reaches the encoder as a null value.
		struct.encodeNullableSerializableElement(descriptor, 33, String::class.serializer(), value.productionLocationCode)

		// endStructure must follow the last element so the format can close the structure; the
		// elements above are written in descriptor index order, 0 to 33.
		struct.endStructure(descriptor)
	}
}
