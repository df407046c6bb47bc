// The descriptor, primitive serializers and exception used here are internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.model

import app.content.AgeRating
import app.content.AgeRatingSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Converts HomePageBlockContent to and from any kotlinx.serialization format as a structure of 28
 * indexed elements. The descriptor fixes each element's name and index, and childSerializers gives
 * the serializer for each index. Both deserialize and serialize walk those same indices, so all
 * four parts must change together when an element is added, removed or moved.
 */
object HomePageBlockContentSerializer : GeneratedSerializer<HomePageBlockContent> {
    /**
     * The count passed here, 28, must equal the number of addElement calls below. An element's
     * index is its position in that sequence, so id is 0 and seriesInfo is 27. Passing this object
     * lets the descriptor ask childSerializers for each element's type.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.HomePageBlockContent", this, 28)
        .apply {
            // The true flag marks every element optional, so any key may be missing from the input
            // without failing the decode. Each pushAnnotation attaches its annotation to the
            // element added just before it, which is why every addElement is followed directly by
            // its own pushAnnotation and the pairs must not be split or reordered.
            addElement("id", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("id"), 0))
            addElement("title", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("title"), 0))
            addElement("description", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("description"), 0))
            addElement("categories", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("categories"), 0))
            addElement("channel", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("channel"), 0))
            addElement("programmes", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("programmes"), 0))
            addElement("studioProfile", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("studioProfile"), 0))
            addElement("viewCount", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("viewCount"), 0))
            addElement("startTimestamp", true)
            // startTimestamp lists two names: the element name itself and startTime.
            pushAnnotation(JsonNamesAnnotation(arrayOf("startTimestamp", "startTime"), 0))
            addElement("endTimestamp", true)
            // The only name listed here, stopTime, differs from the element name endTimestamp. The
            // same holds further down for shortPlayURL (playURL), itemCount (episodeCount and
            // total), channelNumber (number) and seriesInfo (series).
            pushAnnotation(JsonNamesAnnotation(arrayOf("stopTime"), 0))
            addElement("duration", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("duration"), 0))
            addElement("publicationTimestamp", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("publicationTimestamp"), 0))
            addElement("productionTimestamp", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("productionTimestamp"), 0))
            addElement("isReminded", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("isReminded"), 0))
            addElement("video", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("video"), 0))
            addElement("trailer", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("trailer"), 0))
            addElement("teaser", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("teaser"), 0))
            addElement("teaserVertical", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("teaserVertical"), 0))
            addElement("searchTerms", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("searchTerms"), 0))
            addElement("shortPlayURL", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("playURL"), 0))
            addElement("liveImageURL", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("liveImageURL"), 0))
            addElement("shareURL", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("shareURL"), 0))
            addElement("saved", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("saved"), 0))
            addElement("ageRating", true)
            // ageRating lists both ageRating and shortAgeRating.
            pushAnnotation(JsonNamesAnnotation(arrayOf("ageRating", "shortAgeRating"), 0))
            addElement("labels", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("labels"), 0))
            addElement("itemCount", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("episodeCount", "total"), 0))
            addElement("channelNumber", true)
            pushAnnotation(JsonNamesAnnotation(arrayOf("number"), 0))
            addElement("seriesInfo", true)
            // seriesInfo is the last element, index 27, which is why the descriptor count is 28.
            pushAnnotation(JsonNamesAnnotation(arrayOf("series"), 0))
        }

    /**
     * Returns one serializer per descriptor index, in the same order. The list-typed elements at
     * indices 2, 3, 5 and 24 reuse the entries at the same positions in HomePageBlockContent's own
     * serializer array; every other element names its serializer directly.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val `$childSerializers` = HomePageBlockContent.`$childSerializers`
        // Only index 0 (String, id) and index 22 (Boolean, saved) are non-nullable, matching the
        // decodeStringElement and decodeBooleanElement calls used for them. Index 5 is cast so
        // that nullable can wrap it, while indices 2, 3 and 24 are used as given.
        return arrayOf(
            StringSerializer,
            
            StringSerializer.nullable,
            `$childSerializers`[2],
            `$childSerializers`[3],
            ChannelResponseSerializer.nullable,
            
            (`$childSerializers`[5] as KSerializer<Any>).nullable,
            StudioProfileResponseSerializer.nullable,
            IntSerializer.nullable,
            
            LongSerializer.nullable,
            
            LongSerializer.nullable,
            
            LongSerializer.nullable,
            
            LongSerializer.nullable,
            
            LongSerializer.nullable,
            
            BooleanSerializer.nullable,
            
            VideoResponseSerializer.nullable,
            
            VideoResponseSerializer.nullable,
            
            VideoResponseSerializer.nullable,
            
            VideoResponseSerializer.nullable,
            StringSerializer.nullable,
            
            StringSerializer.nullable,
            
            StringSerializer.nullable,
            
            StringSerializer.nullable,
            
            BooleanSerializer,
            
            AgeRatingSerializer.nullable,
            `$childSerializers`[24],
            IntSerializer.nullable,
            IntSerializer.nullable,
            SeriesInfoResponseSerializer.nullable
        )
    }

    /**
     * Reads elements in whatever order the decoder reports them and keeps each one in its own
     * local. A bit mask records which indices were actually read. A key missing from the input
     * leaves its local at its starting value (null, or false for saved) and its bit clear.
     */
    override fun deserialize(decoder: Decoder): HomePageBlockContent {
        var id: String? = null
        var title: String? = null
        // List element types are fixed by the child serializers.
        var description: List<Nothing>? = null
        var categories: List<Nothing>? = null
        var channel: ChannelResponse? = null
        var programmes: List<Nothing>? = null
        var studioProfile: StudioProfileResponse? = null
        var viewCount: Int? = null
        var startTimestamp: Long? = null
        var endTimestamp: Long? = null
        var duration: Long? = null
        var publicationTimestamp: Long? = null
        var productionTimestamp: Long? = null
        var isReminded: Boolean? = null
        var video: VideoResponse? = null
        var trailer: VideoResponse? = null
        var teaser: VideoResponse? = null
        var teaserVertical: VideoResponse? = null
        var searchTerms: String? = null
        var shortPlayURL: String? = null
        var liveImageURL: String? = null
        var shareURL: String? = null
        // saved starts at false rather than null because element 22 is decoded as a plain Boolean,
        // not through a nullable serializer.
        var saved = false
        var ageRating: AgeRating? = null
        var labels: List<Nothing>? = null
        var itemCount: Int? = null
        var channelNumber: Int? = null
        var seriesInfo: SeriesInfoResponse? = null
        val `$descriptor` = HomePageBlockContentSerializer.descriptor
        // This beginStructure must be matched by the endStructure after the loop, on the same
        // descriptor.
        val `$decoder` = decoder.beginStructure(`$descriptor`)
        // The class's own serializer array is read once here and then indexed in the branches for
        // elements 2, 3, 5 and 24.
        val `$childSerializers` = HomePageBlockContent.`$childSerializers`
        // Bit n is set once element n has been read.
        var seen = 0
        // Becomes 1 when the decoder returns -1, which signals the end of the structure. Any other
        // index outside 0 to 27 throws UnknownFieldException carrying that index.
        var finished: Byte = 0
        while (finished.toInt() == 0) {
            // The decoder reports the next element by its descriptor index, so the branches below
            // depend on the index order set in the descriptor.
            val index = `$decoder`.decodeElementIndex(`$descriptor`)
            when (index) {
                -1 -> finished = 1
                0 -> {
                    id = `$decoder`.decodeStringElement(`$descriptor`, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    // Nullable and list elements pass the local's current value to the decode call
                    // as the previous value. A repeated key is therefore decoded with the earlier
                    // result in hand instead of from scratch.
                    title = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 1, StringSerializer, title)
                    seen = seen or 0x2
                }
                2 -> {
                    // description, categories and labels go through the non-nullable decode call.
                    // programmes, at index 5, uses the nullable call and is cast to a nullable
                    // list. The casts narrow the decoded value back to the local's declared list
                    // type.
                    description = `$decoder`.decodeSerializableElement(`$descriptor`, 2, `$childSerializers`[2], description) as List<Nothing>
                    seen = seen or 0x4
                }
                3 -> {
                    categories = `$decoder`.decodeSerializableElement(`$descriptor`, 3, `$childSerializers`[3], categories) as List<Nothing>
                    seen = seen or 0x8
                }
                4 -> {
                    channel = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 4, ChannelResponseSerializer, channel)
                    seen = seen or 0x10
                }
                5 -> {
                    programmes = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 5, `$childSerializers`[5], programmes) as List<Nothing>?
                    seen = seen or 0x20
                }
                6 -> {
                    studioProfile = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 6, StudioProfileResponseSerializer, studioProfile)
                    seen = seen or 0x40
                }
                7 -> {
                    viewCount = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 7, IntSerializer, viewCount)
                    seen = seen or 0x80
                }
                8 -> {
                    startTimestamp = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 8, LongSerializer, startTimestamp)
                    seen = seen or 0x100
                }
                9 -> {
                    endTimestamp = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 9, LongSerializer, endTimestamp)
                    seen = seen or 0x200
                }
                10 -> {
                    duration = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 10, LongSerializer, duration)
                    seen = seen or 0x400
                }
                11 -> {
                    publicationTimestamp = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 11, LongSerializer, publicationTimestamp)
                    seen = seen or 0x800
                }
                12 -> {
                    productionTimestamp = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 12, LongSerializer, productionTimestamp)
                    seen = seen or 0x1000
                }
                13 -> {
                    isReminded = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 13, BooleanSerializer, isReminded)
                    seen = seen or 0x2000
                }
                14 -> {
                    video = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 14, VideoResponseSerializer, video)
                    seen = seen or 0x4000
                }
                15 -> {
                    trailer = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 15, VideoResponseSerializer, trailer)
                    seen = seen or 0x8000
                }
                16 -> {
                    teaser = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 16, VideoResponseSerializer, teaser)
                    seen = seen or 0x10000
                }
                17 -> {
                    teaserVertical = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 17, VideoResponseSerializer, teaserVertical)
                    seen = seen or 0x20000
                }
                18 -> {
                    searchTerms = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 18, StringSerializer, searchTerms)
                    seen = seen or 0x40000
                }
                19 -> {
                    shortPlayURL = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 19, StringSerializer, shortPlayURL)
                    seen = seen or 0x80000
                }
                20 -> {
                    liveImageURL = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 20, StringSerializer, liveImageURL)
                    seen = seen or 0x100000
                }
                21 -> {
                    shareURL = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 21, StringSerializer, shareURL)
                    seen = seen or 0x200000
                }
                22 -> {
                    // saved is read as a primitive Boolean without a previous value, so a repeated
                    // saved key simply overwrites the earlier one.
                    saved = `$decoder`.decodeBooleanElement(`$descriptor`, 22)
                    seen = seen or 0x400000
                }
                23 -> {
                    // AgeRatingSerializer is used directly here, the same serializer that
                    // childSerializers wraps as nullable at index 23.
                    ageRating = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 23, AgeRatingSerializer, ageRating)
                    seen = seen or 0x800000
                }
                24 -> {
                    labels = `$decoder`.decodeSerializableElement(`$descriptor`, 24, `$childSerializers`[24], labels) as List<Nothing>
                    seen = seen or 0x1000000
                }
                25 -> {
                    itemCount = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 25, IntSerializer, itemCount)
                    seen = seen or 0x2000000
                }
                26 -> {
                    channelNumber = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 26, IntSerializer, channelNumber)
                    seen = seen or 0x4000000
                }
                27 -> {
                    // For example, input holding only id and viewCount leaves seen = 0x1 or 0x80 =
                    // 0x81 (129). The highest flag, 0x8000000 for seriesInfo, is bit 27, so all 28
                    // flags fit in one Int.
                    seriesInfo = `$decoder`.decodeNullableSerializableElement(`$descriptor`, 27, SeriesInfoResponseSerializer, seriesInfo)
                    seen = seen or 0x8000000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Called only after the loop has seen -1, so the decoder finishes the structure before the
        // object is built from the locals.
        `$decoder`.endStructure(`$descriptor`)
        // The mask comes first, followed by the 28 values in descriptor order. Absent elements
        // arrive as null (or false for saved) with their bit clear, so the constructor can tell
        // which elements were present.
        return HomePageBlockContent(seen, id, title, description, categories, channel, programmes, studioProfile, viewCount, startTimestamp, endTimestamp, duration, publicationTimestamp, productionTimestamp, isReminded, video, trailer, teaser, teaserVertical, searchTerms, shortPlayURL, liveImageURL, shareURL, saved, ageRating, labels, itemCount, channelNumber, seriesInfo)
    }

    /**
     * Writes elements in index order. An element is skipped when its value equals the default it
     * is compared against, unless shouldEncodeElementDefault asks for defaults. Because the
     * descriptor marks every element optional, output with skipped keys can still be decoded by
     * deserialize.
     */
    override fun serialize(encoder: Encoder, value: HomePageBlockContent) {
        val `$descriptor` = HomePageBlockContentSerializer.descriptor
        // Every element write below goes through this composite encoder, which endStructure closes
        // at the end.
        val `$encoder` = encoder.beginStructure(`$descriptor`)
        val `$childSerializers` = HomePageBlockContent.`$childSerializers`
        // id is compared with the empty string. For example, id "" with an encoder that does not
        // request defaults produces no id key at all.
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 0) || value.id != "")) {
            `$encoder`.encodeStringElement(`$descriptor`, 0, value.id)
        }
        // Nullable elements are compared with null. When defaults are requested, a null value is
        // still handed to encodeNullableSerializableElement as null rather than being left out.
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 1) || (value.title != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 1, StringSerializer, value.title)
        }
        // description, categories and labels are compared with an empty list, so an empty list is
        // left out and a non-empty one is written. programmes is compared with null instead, so an
        // empty programmes list is still written.
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 2) || (value.description != emptyList<Any?>()))) {
            `$encoder`.encodeSerializableElement(`$descriptor`, 2, `$childSerializers`[2] as KSerializer<Any?>, value.description)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 3) || (value.categories != emptyList<Any?>()))) {
            `$encoder`.encodeSerializableElement(`$descriptor`, 3, `$childSerializers`[3] as KSerializer<Any?>, value.categories)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 4) || (value.channel != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 4, ChannelResponseSerializer, value.channel)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 5) || (value.programmes != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 5, `$childSerializers`[5] as KSerializer<Any>, value.programmes)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 6) || (value.studioProfile != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 6, StudioProfileResponseSerializer, value.studioProfile)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 7) || (value.viewCount != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 7, IntSerializer, value.viewCount)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 8) || (value.startTimestamp != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 8, LongSerializer, value.startTimestamp)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 9) || (value.endTimestamp != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 9, LongSerializer, value.endTimestamp)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 10) || (value.duration != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 10, LongSerializer, value.duration)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 11) || (value.publicationTimestamp != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 11, LongSerializer, value.publicationTimestamp)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 12) || (value.productionTimestamp != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 12, LongSerializer, value.productionTimestamp)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 13) || (value.isReminded != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 13, BooleanSerializer, value.isReminded)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 14) || (value.video != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 14, VideoResponseSerializer, value.video)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 15) || (value.trailer != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 15, VideoResponseSerializer, value.trailer)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 16) || (value.teaser != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 16, VideoResponseSerializer, value.teaser)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 17) || (value.teaserVertical != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 17, VideoResponseSerializer, value.teaserVertical)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 18) || (value.searchTerms != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 18, StringSerializer, value.searchTerms)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 19) || (value.shortPlayURL != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 19, StringSerializer, value.shortPlayURL)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 20) || (value.liveImageURL != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 20, StringSerializer, value.liveImageURL)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 21) || (value.shareURL != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 21, StringSerializer, value.shareURL)
        }
        // saved is written only when it is true or when defaults are requested. Otherwise it is
        // omitted and decodes back to false from the local's starting value.
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 22) || value.saved)) {
            `$encoder`.encodeBooleanElement(`$descriptor`, 22, value.saved)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 23) || (value.ageRating != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 23, AgeRatingSerializer, value.ageRating)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 24) || (value.labels != emptyList<Any?>()))) {
            `$encoder`.encodeSerializableElement(`$descriptor`, 24, `$childSerializers`[24] as KSerializer<Any?>, value.labels)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 25) || (value.itemCount != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 25, IntSerializer, value.itemCount)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 26) || (value.channelNumber != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 26, IntSerializer, value.channelNumber)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 27) || (value.seriesInfo != null))) {
            `$encoder`.encodeNullableSerializableElement(`$descriptor`, 27, SeriesInfoResponseSerializer, value.seriesInfo)
        }
        // Closes the structure opened at the top of serialize; it must follow the last element
        // write.
        `$encoder`.endStructure(`$descriptor`)
    }
}
