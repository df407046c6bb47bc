/*
 * Defines a kotlinx.serialization serializer for SearchContent with one descriptor of 27 optional
 * elements and a childSerializers array in the same index order. It also has deserialize and
 * serialize methods keyed by those same indices. Decoding walks the element indices the format
 * reports and stores each value in a local variable. It also sets one bit per index it has read,
 * then builds SearchContent, using an empty string or empty list for a non-null field whose bit is
 * clear. Encoding writes the elements in index order and skips each value equal to its default
 * unless the encoder asks for defaults. Several entries are taken by position from
 * SearchContent.serializers, so that array and all four members must agree on the numbering.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.AgeRating
import app.content.AgeRatingSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import app.content.ContentLabel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.json.JsonNames

/**
 * Opts in because JsonNames is experimental API and GeneratedSerializer, from the internal
 * package, is internal serialization API.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SearchContentSerializer : GeneratedSerializer<SearchContent> {


    /**
     * Describes SearchContent as 27 elements, all marked optional so a format may leave any of
     * them out. The order here fixes the indices 0 to 26 used by childSerializers, deserialize and
     * serialize, so adding or moving one element means renumbering all four together.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.obvibex.io.dorleza.v2.model.SearchContent"
    ) {
        // element descriptors are taken from the child serializers, in the same order
        val children = childSerializers()
        // Index 0. Although id is a non-null String, it is optional because deserialize
        // substitutes an empty string when it is absent.
        element("id", children[0].descriptor, isOptional = true)
        element("title", children[1].descriptor, isOptional = true)
        // Besides its own name, Json can match this element under the alternative names listed, so
        // an input key of imageUrl also fills index 2.
        element("imageURL", children[2].descriptor, listOf(JsonNames("imageURL", "imageUrl")), isOptional = true)
        element("studioProfile", children[3].descriptor, isOptional = true)
        element("duration", children[4].descriptor, isOptional = true)
        element("video", children[5].descriptor, isOptional = true)
        element("viewCount", children[6].descriptor, isOptional = true)
        element("publicationTimestamp", children[7].descriptor, isOptional = true)
        element("productionTimestamp", children[8].descriptor, isOptional = true)
        element("playURL", children[9].descriptor, isOptional = true)
        element("profileImageURL", children[10].descriptor, isOptional = true)
        // The descriptor for labels comes from children[11], which is position 11 of
        // SearchContent.serializers, so that array must keep the same positions as this
        // descriptor.
        element("labels", children[11].descriptor, isOptional = true)
        // ageRating may also arrive under the key shortAgeRating.
        element("ageRating", children[12].descriptor, listOf(JsonNames("ageRating", "shortAgeRating")), isOptional = true)
        element("series", children[13].descriptor, isOptional = true)
        element("startTimestamp", children[14].descriptor, isOptional = true)
        element("isReminded", children[15].descriptor, isOptional = true)
        element("description", children[16].descriptor, isOptional = true)
        element("categories", children[17].descriptor, isOptional = true)
        element("channel", children[18].descriptor, isOptional = true)
        element("logoURL", children[19].descriptor, isOptional = true)
        element("programmes", children[20].descriptor, isOptional = true)
        element("startTime", children[21].descriptor, isOptional = true)
        element("stopTime", children[22].descriptor, isOptional = true)
        element("notificationOn", children[23].descriptor, isOptional = true)
        element("thumbnailURL", children[24].descriptor, isOptional = true)
        // The element is named itemCount but also accepts the keys total and episodeCount. Each
        // occurrence that reaches deserialize overwrites the stored value, so the one reported
        // last is kept.
        element("itemCount", children[25].descriptor, listOf(JsonNames("total", "episodeCount")), isOptional = true)
        element("catchUpEnabled", children[26].descriptor, isOptional = true)
    }

    /**
     * Returns one serializer per element in descriptor order. id and title use non-null String
     * serializers, matching the non-null decoding in deserialize. The other scalar and object
     * fields are wrapped in nullable so an explicit null is accepted.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // Positions 11, 16, 17 and 20 are read from this array by index, so these entries depend
        // on it keeping its element numbering.
        val serializers = SearchContent.serializers
        return arrayOf(
            String.serializer(), // id
            String.serializer(), // title
            String.serializer().nullable, // imageURL
            StudioProfileResponseSerializer.nullable, // studioProfile
            Long.serializer().nullable, // duration
            VideoResponseSerializer.nullable, // video
            Int.serializer().nullable, // viewCount
            Long.serializer().nullable, // publicationTimestamp
            Long.serializer().nullable, // productionTimestamp
            String.serializer().nullable, // playURL
            String.serializer().nullable, // profileImageURL
            serializers[11], // labels
            AgeRatingSerializer.nullable, // ageRating
            SeriesInfoResponseSerializer.nullable, // series
            Long.serializer().nullable, // startTimestamp
            Boolean.serializer().nullable, // isReminded
            serializers[16], // description
            serializers[17], // categories
            ChannelResponseSerializer.nullable, // channel
            String.serializer().nullable, // logoURL
            (serializers[20] as KSerializer<List<Any>>).nullable, // programmes
            Long.serializer().nullable, // startTime
            Long.serializer().nullable, // stopTime
            Boolean.serializer().nullable, // notificationOn
            String.serializer().nullable, // thumbnailURL
            Int.serializer().nullable, // itemCount
            Boolean.serializer().nullable // catchUpEnabled
        )
    }

    /**
     * Reads one SearchContent from the decoder. Each element arrives as an index into descriptor
     * and is decoded into its matching local. It also sets that index's bit in bitMask0, so the
     * constructor call can tell an absent element from one that was read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): SearchContent {
        val descriptor: SerialDescriptor = descriptor
        val serializers = SearchContent.serializers
        // Inside run the composite decoder returned by beginStructure is the receiver, so
        // decodeElementIndex and the element reads below go to it. The return inside the block
        // leaves deserialize directly.
        decoder.beginStructure(descriptor).run {
            var localId: String? = null
            // Bit n is set once index n has been read, and all 27 indices fit in the 32 bits of an
            // Int. For input {"title":"A"} only index 1 is read, so bitMask0 ends as 2, bit 0
            // stays clear and id becomes the empty string.
            var bitMask0 = 0
            var localTitle: String? = null
            var localImageURL: String? = null
            var localStudioProfile: StudioProfileResponse? = null
            var localDuration: Long? = null
            var localVideo: VideoResponse? = null
            var localViewCount: Int? = null
            var localPublicationTimestamp: Long? = null
            var localProductionTimestamp: Long? = null
            var localPlayURL: String? = null
            var localProfileImageURL: String? = null
            var localLabels: List<String>? = null
            var localAgeRating: AgeRating? = null
            var localSeries: SeriesInfoResponse? = null
            var localStartTimestamp: Long? = null
            var localIsReminded: Boolean? = null
            var localDescription: List<String>? = null
            var localCategories: List<String>? = null
            var localChannel: ChannelResponse? = null
            var localLogoURL: String? = null
            var localProgrammes: List<Any>? = null
            var localStartTime: Long? = null
            var localStopTime: Long? = null
            var localNotificationOn: Boolean? = null
            var localThumbnailURL: String? = null
            var localItemCount: Int? = null
            var localCatchUpEnabled: Boolean? = null

            // Loops until the decoder reports -1, meaning no more elements. Elements come in input
            // order, not index order, and any index may be missing.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> break
                    // id and title are read with decodeStringElement, which has no null case,
                    // unlike the nullable reads used for most other fields.
                    0 -> { localId = decodeStringElement(descriptor, 0); bitMask0 = bitMask0 or (1 shl 0) }
                    1 -> { localTitle = decodeStringElement(descriptor, 1); bitMask0 = bitMask0 or (1 shl 1) }
                    // Nullable elements pass the current local as the previous value, and the
                    // result replaces it. Their bit has no effect later, since the constructor
                    // passes these locals straight through and an absent one is already null.
                    2 -> { localImageURL = decodeNullableSerializableElement(descriptor, 2, String.serializer(), localImageURL); bitMask0 = bitMask0 or (1 shl 2) }
                    3 -> { localStudioProfile = decodeNullableSerializableElement(descriptor, 3, StudioProfileResponseSerializer, localStudioProfile); bitMask0 = bitMask0 or (1 shl 3) }
                    4 -> { localDuration = decodeNullableSerializableElement(descriptor, 4, Long.serializer(), localDuration); bitMask0 = bitMask0 or (1 shl 4) }
                    5 -> { localVideo = decodeNullableSerializableElement(descriptor, 5, VideoResponseSerializer, localVideo); bitMask0 = bitMask0 or (1 shl 5) }
                    6 -> { localViewCount = decodeNullableSerializableElement(descriptor, 6, Int.serializer(), localViewCount); bitMask0 = bitMask0 or (1 shl 6) }
                    7 -> { localPublicationTimestamp = decodeNullableSerializableElement(descriptor, 7, Long.serializer(), localPublicationTimestamp); bitMask0 = bitMask0 or (1 shl 7) }
                    8 -> { localProductionTimestamp = decodeNullableSerializableElement(descriptor, 8, Long.serializer(), localProductionTimestamp); bitMask0 = bitMask0 or (1 shl 8) }
                    9 -> { localPlayURL = decodeNullableSerializableElement(descriptor, 9, String.serializer(), localPlayURL); bitMask0 = bitMask0 or (1 shl 9) }
                    10 -> { localProfileImageURL = decodeNullableSerializableElement(descriptor, 10, String.serializer(), localProfileImageURL); bitMask0 = bitMask0 or (1 shl 10) }
                    // labels, description and categories use the non-null
                    // decodeSerializableElement. When one is absent its bit stays clear and the
                    // constructor supplies an empty list instead.
                    11 -> { localLabels = decodeSerializableElement(descriptor, 11, serializers[11] as KSerializer<List<String>>, localLabels); bitMask0 = bitMask0 or (1 shl 11) }
                    12 -> { localAgeRating = decodeNullableSerializableElement(descriptor, 12, AgeRatingSerializer, localAgeRating); bitMask0 = bitMask0 or (1 shl 12) }
                    13 -> { localSeries = decodeNullableSerializableElement(descriptor, 13, SeriesInfoResponseSerializer, localSeries); bitMask0 = bitMask0 or (1 shl 13) }
                    14 -> { localStartTimestamp = decodeNullableSerializableElement(descriptor, 14, Long.serializer(), localStartTimestamp); bitMask0 = bitMask0 or (1 shl 14) }
                    15 -> { localIsReminded = decodeNullableSerializableElement(descriptor, 15, Boolean.serializer(), localIsReminded); bitMask0 = bitMask0 or (1 shl 15) }
                    16 -> { localDescription = decodeSerializableElement(descriptor, 16, serializers[16] as KSerializer<List<String>>, localDescription); bitMask0 = bitMask0 or (1 shl 16) }
                    17 -> { localCategories = decodeSerializableElement(descriptor, 17, serializers[17] as KSerializer<List<String>>, localCategories); bitMask0 = bitMask0 or (1 shl 17) }
                    18 -> { localChannel = decodeNullableSerializableElement(descriptor, 18, ChannelResponseSerializer, localChannel); bitMask0 = bitMask0 or (1 shl 18) }
                    19 -> { localLogoURL = decodeNullableSerializableElement(descriptor, 19, String.serializer(), localLogoURL); bitMask0 = bitMask0 or (1 shl 19) }
                    // programmes goes through the nullable path with the array's serializer cast
                    // to a list of Any, matching the nullable wrapper built for index 20 in
                    // childSerializers.
                    20 -> { localProgrammes = decodeNullableSerializableElement(descriptor, 20, serializers[20] as KSerializer<List<Any>>, localProgrammes); bitMask0 = bitMask0 or (1 shl 20) }
                    21 -> { localStartTime = decodeNullableSerializableElement(descriptor, 21, Long.serializer(), localStartTime); bitMask0 = bitMask0 or (1 shl 21) }
                    22 -> { localStopTime = decodeNullableSerializableElement(descriptor, 22, Long.serializer(), localStopTime); bitMask0 = bitMask0 or (1 shl 22) }
                    23 -> { localNotificationOn = decodeNullableSerializableElement(descriptor, 23, Boolean.serializer(), localNotificationOn); bitMask0 = bitMask0 or (1 shl 23) }
                    24 -> { localThumbnailURL = decodeNullableSerializableElement(descriptor, 24, String.serializer(), localThumbnailURL); bitMask0 = bitMask0 or (1 shl 24) }
                    25 -> { localItemCount = decodeNullableSerializableElement(descriptor, 25, Int.serializer(), localItemCount); bitMask0 = bitMask0 or (1 shl 25) }
                    26 -> { localCatchUpEnabled = decodeNullableSerializableElement(descriptor, 26, Boolean.serializer(), localCatchUpEnabled); bitMask0 = bitMask0 or (1 shl 26) }
                    else -> throw UnknownFieldException(index)
                }
            }
            // Closes the object on the decoder, which must happen before the result is built and
            // returned.
            endStructure(descriptor)
            // fields missing from the input keep their defaults
            return SearchContent(
                id = if ((bitMask0 and (1 shl 0)) != 0) localId!! else "",
                title = if ((bitMask0 and (1 shl 1)) != 0) localTitle!! else "",
                imageURL = localImageURL,
                studioProfile = localStudioProfile,
                duration = localDuration,
                video = localVideo,
                viewCount = localViewCount,
                publicationTimestamp = localPublicationTimestamp,
                productionTimestamp = localProductionTimestamp,
                playURL = localPlayURL,
                profileImageURL = localProfileImageURL,
                labels = if ((bitMask0 and (1 shl 11)) != 0) localLabels!! as List<ContentLabel> else emptyList(),
                ageRating = localAgeRating,
                seriesInfo = localSeries,
                startTimestamp = localStartTimestamp,
                isReminded = localIsReminded,
                description = if ((bitMask0 and (1 shl 16)) != 0) localDescription!! as List<RichTextBlockResponse> else emptyList(),
                categories = if ((bitMask0 and (1 shl 17)) != 0) localCategories!! else emptyList(),
                channel = localChannel,
                logoURL = localLogoURL,
                programmes = localProgrammes as List<ProgrammeResponse>?,

                startTime = localStartTime,
                stopTime = localStopTime,
                notificationOn = localNotificationOn,
                thumbnailURL = localThumbnailURL,
                itemCount = localItemCount,
                catchUpEnabled = localCatchUpEnabled
            )
        }
    }

    /**
     * Writes the fields in index order 0 to 26, skipping each one equal to its constructor default
     * unless shouldEncodeElementDefault asks for it. A Json instance leaves encodeDefaults off by
     * default. With that setting, an object whose id is "x" and whose other fields are all
     * defaults encodes as just {"id":"x"}.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: SearchContent) {
        val descriptor: SerialDescriptor = descriptor
        val serializers = SearchContent.serializers
        // apply runs the writes with the composite encoder as receiver, and endStructure must
        // follow the last element inside the block.
        encoder.beginStructure(descriptor).apply {
            // Strings are compared with the empty string, the same value deserialize fills in, so
            // an empty id is omitted and reads back as empty.
            if (shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
                encodeStringElement(descriptor, 0, value.id)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.title != "") {
                encodeStringElement(descriptor, 1, value.title)
            }
            // Nullable fields are skipped when null, which round-trips because an absent element
            // decodes to null.
            if (shouldEncodeElementDefault(descriptor, 2) || value.imageURL != null) {
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.imageURL)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.studioProfile != null) {
                encodeNullableSerializableElement(descriptor, 3, StudioProfileResponseSerializer, value.studioProfile)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.duration != null) {
                encodeNullableSerializableElement(descriptor, 4, Long.serializer(), value.duration)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.video != null) {
                encodeNullableSerializableElement(descriptor, 5, VideoResponseSerializer, value.video)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.viewCount != null) {
                encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.viewCount)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.publicationTimestamp != null) {
                encodeNullableSerializableElement(descriptor, 7, Long.serializer(), value.publicationTimestamp)
            }
            if (shouldEncodeElementDefault(descriptor, 8) || value.productionTimestamp != null) {
                encodeNullableSerializableElement(descriptor, 8, Long.serializer(), value.productionTimestamp)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.playURL != null) {
                encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.playURL)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.profileImageURL != null) {
                encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.profileImageURL)
            }
            // Lists are compared by equality with an empty list, so any empty list, whatever its
            // element type, counts as the default and is left out.
            if (shouldEncodeElementDefault(descriptor, 11) || value.labels != emptyList<String>()) {
                encodeSerializableElement(descriptor, 11, serializers[11] as KSerializer<List<ContentLabel>>, value.labels)
            }
            if (shouldEncodeElementDefault(descriptor, 12) || value.ageRating != null) {
                encodeNullableSerializableElement(descriptor, 12, AgeRatingSerializer, value.ageRating)
            }
            if (shouldEncodeElementDefault(descriptor, 13) || value.seriesInfo != null) {
                encodeNullableSerializableElement(descriptor, 13, SeriesInfoResponseSerializer, value.seriesInfo)
            }
            if (shouldEncodeElementDefault(descriptor, 14) || value.startTimestamp != null) {
                encodeNullableSerializableElement(descriptor, 14, Long.serializer(), value.startTimestamp)
            }
            if (shouldEncodeElementDefault(descriptor, 15) || value.isReminded != null) {
                encodeNullableSerializableElement(descriptor, 15, Boolean.serializer(), value.isReminded)
            }
            if (shouldEncodeElementDefault(descriptor, 16) || value.description != emptyList<String>()) {
                encodeSerializableElement(descriptor, 16, serializers[16] as KSerializer<List<RichTextBlockResponse>>, value.description)
            }
            if (shouldEncodeElementDefault(descriptor, 17) || value.categories != emptyList<String>()) {
                encodeSerializableElement(descriptor, 17, serializers[17] as KSerializer<List<String>>, value.categories)
            }
            if (shouldEncodeElementDefault(descriptor, 18) || value.channel != null) {
                encodeNullableSerializableElement(descriptor, 18, ChannelResponseSerializer, value.channel)
            }
            if (shouldEncodeElementDefault(descriptor, 19) || value.logoURL != null) {
                encodeNullableSerializableElement(descriptor, 19, String.serializer(), value.logoURL)
            }
            // programmes is written through the nullable path, so when defaults are requested a
            // null value is emitted as an explicit null.
            if (shouldEncodeElementDefault(descriptor, 20) || value.programmes != null) {
                encodeNullableSerializableElement(descriptor, 20, serializers[20] as KSerializer<List<Any>>, value.programmes)
            }
            if (shouldEncodeElementDefault(descriptor, 21) || value.startTime != null) {
                encodeNullableSerializableElement(descriptor, 21, Long.serializer(), value.startTime)
            }
            if (shouldEncodeElementDefault(descriptor, 22) || value.stopTime != null) {
                encodeNullableSerializableElement(descriptor, 22, Long.serializer(), value.stopTime)
            }
            if (shouldEncodeElementDefault(descriptor, 23) || value.notificationOn != null) {
                encodeNullableSerializableElement(descriptor, 23, Boolean.serializer(), value.notificationOn)
            }
            if (shouldEncodeElementDefault(descriptor, 24) || value.thumbnailURL != null) {
                encodeNullableSerializableElement(descriptor, 24, String.serializer(), value.thumbnailURL)
            }
            if (shouldEncodeElementDefault(descriptor, 25) || value.itemCount != null) {
                encodeNullableSerializableElement(descriptor, 25, Int.serializer(), value.itemCount)
            }
            if (shouldEncodeElementDefault(descriptor, 26) || value.catchUpEnabled != null) {
                encodeNullableSerializableElement(descriptor, 26, Boolean.serializer(), value.catchUpEnabled)
            }
            endStructure(descriptor)
        }
    }
}
