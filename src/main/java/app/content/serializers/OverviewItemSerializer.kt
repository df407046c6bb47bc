/*
 * Converts OverviewItem to and from any kotlinx.serialization format through direct element calls
 * against a 48-element descriptor. The descriptor fixes each element's serial name, index and
 * optional flag. childSerializers supplies one serializer per index. serialize and deserialize
 * then address elements by those same indices, so all four lists have to stay in step. Serializing
 * always writes required elements, but skips an optional element when its value matches a fixed
 * comparison value, unless the format asks for defaults. Deserializing accepts elements in
 * whatever order the input gives, records each arrival as a bit in one of two masks, and passes
 * the masks plus the decoded values to an OverviewItem constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.content.serializers

import app.content.AccessTier
import app.content.AgeRating
import app.content.AgeRatingSerializer
import app.content.ContentType2
import app.content.ContentTypeSerializer
import app.content.EventType
import app.content.EventTypeSerializer
import app.serialization2.StudioProfileSerializer
import serializers.VideoSerializer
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
import vn.norsato.seenow.tv.domain.model_v2.NamedImage
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.content.Channel
import vn.norsato.seenow.tv.domain.model_v2.content.GradientColor
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

/**
 * [GeneratedSerializer] for [OverviewItem].
 *
 * Elements 0–31 are tracked in the first presence mask, elements 32–47 in the second.
 */
@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object OverviewItemSerializer : GeneratedSerializer<OverviewItem> {
    /**
     * Element indices come from the order of the addElement calls below, from 0 for id up to 47
     * for isElveRelEvent. serialize, deserialize and childSerializers all hard-code these indices,
     * so inserting or reordering an element means renumbering every use. elementsCount must equal
     * the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem",
        generatedSerializer = this,
        elementsCount = 48,
    ).apply {
        // Elements 0 to 18, 21 to 24 and 26 are marked required, and serialize writes each of them
        // on every call with no default check.
        addElement("id", isOptional = false)
        addElement("title", isOptional = false)
        addElement("thumbnailUrl", isOptional = false)
        addElement("labels", isOptional = false)
        addElement("contentType", isOptional = false)
        addElement("titleArtUrl", isOptional = false)
        addElement("studioProfile", isOptional = false)
        addElement("channel", isOptional = false)
        addElement("viewCount", isOptional = false)
        addElement("liveViewCount", isOptional = false)
        addElement("overlayColorGradient", isOptional = false)
        addElement("startTimestamp", isOptional = false)
        addElement("stopTimestamp", isOptional = false)
        addElement("duration", isOptional = false)
        addElement("publicationTimestamp", isOptional = false)
        addElement("productionTimestamp", isOptional = false)
        addElement("isReminded", isOptional = false)
        // Serial names are the keys the format reads and writes, so this key is spelled shareURL,
        // while the local that holds it in deserialize is shareUrl.
        addElement("shareURL", isOptional = false)
        addElement("playlistPosition", isOptional = false)
        // Optional elements are exactly 19, 20, 25 and 27 to 47, and these are the same elements
        // serialize guards with shouldEncodeElementDefault. A new optional element needs both the
        // flag here and a guarded write.
        addElement("commentCount", isOptional = true)
        addElement("trailerPlayUrl", isOptional = true)
        addElement("teaserPlayUrl", isOptional = false)
        addElement("teaserVerticalPlayUrl", isOptional = false)
        addElement("categories", isOptional = false)
        addElement("description", isOptional = false)
        addElement("video", isOptional = true)
        addElement("warningCriteria", isOptional = false)
        addElement("programmeId", isOptional = true)
        addElement("programmeTitle", isOptional = true)
        addElement("programmeImageURL", isOptional = true)
        addElement("isLiked", isOptional = true)
        addElement("isSaved", isOptional = true)
        addElement("liveImageURL", isOptional = true)
        addElement("searchTerm", isOptional = true)
        addElement("catchUpDuration", isOptional = true)
        addElement("eventType", isOptional = true)
        // ageRating is optional even though its child serializer has no null form. If the element
        // is missing on decode, the local simply stays null.
        addElement("ageRating", isOptional = true)
        addElement("isRead", isOptional = true)
        addElement("isCountdownSupported", isOptional = true)
        addElement("channelLogoURL", isOptional = true)
        addElement("peakViewCount", isOptional = true)
        addElement("isLoginRequired", isOptional = true)
        addElement("itemCount", isOptional = true)
        addElement("catchUpEnabled", isOptional = true)
        addElement("number", isOptional = true)
        addElement("imageURLs", isOptional = true)
        addElement("seriesInfo", isOptional = true)
        // The last element, index 47, is tracked as bit 15 of the second mask in deserialize.
        addElement("isElveRelEvent", isOptional = true)
    }

    /**
     * One serializer per element, in descriptor order. The nullable wrappers must follow each
     * element's nullability. The plain ones have no null form: the required id, title, labels,
     * contentType, categories and warningCriteria, plus commentCount, isLiked, isSaved, ageRating,
     * isCountdownSupported and isElveRelEvent.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Fetched once so that the list elements 3, 23, 26 and 45 read from the same array. Each
        // entry is unwrapped with value to get its serializer.
        val typeSerializers = OverviewItem.typeSerializers
        // Entry order must match descriptor indices. For example, entry 35 is the nullable
        // EventTypeSerializer for eventType and entry 36 is the plain AgeRatingSerializer for
        // ageRating.
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            typeSerializers[3].value,
            ContentTypeSerializer,
            String.serializer().nullable,
            StudioProfileSerializer.nullable,
            ChannelSerializer.nullable,
            Int.serializer().nullable,
            Int.serializer().nullable,
            GradientColorSerializer.nullable,
            Long.serializer().nullable,
            Long.serializer().nullable,
            Long.serializer().nullable,
            Long.serializer().nullable,
            Long.serializer().nullable,
            Boolean.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable,
            Int.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            typeSerializers[23].value,
            String.serializer().nullable,
            VideoSerializer.nullable,
            typeSerializers[26].value,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer(),
            Boolean.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            Long.serializer().nullable,
            EventTypeSerializer.nullable,
            AgeRatingSerializer,
            Boolean.serializer().nullable,
            Boolean.serializer(),
            String.serializer().nullable,
            Int.serializer().nullable,
            Boolean.serializer().nullable,
            Int.serializer().nullable,
            Boolean.serializer().nullable,
            Int.serializer().nullable,
            typeSerializers[45].value,
            SeriesInfoSerializer.nullable,
            Boolean.serializer(),
        )
    }

    // ── Serialization ────────────────────────────────────────────────────────────

    override fun serialize(encoder: Encoder, value: OverviewItem) {
        val desc = descriptor
        // beginStructure and the closing endStructure bracket every element write, and elements go
        // out in index order 0 to 47.
        val composite = encoder.beginStructure(desc)
        // id and title go through primitive string writes, so only non-null values reach these
        // calls.
        composite.encodeStringElement(desc, 0, value.id)
        composite.encodeStringElement(desc, 1, value.title)
        composite.encodeNullableSerializableElement(desc, 2, String.serializer(), value.thumbnailUrl)
        // The labels serializer is the typeSerializers entry at index 3, cast to the list type
        // this call needs. The cast is unchecked, which the object-level UNCHECKED_CAST
        // suppression permits.
        composite.encodeSerializableElement(desc, 3, OverviewItem.typeSerializers[3].value as KSerializer<List<AccessTier>>, value.labels)
        composite.encodeSerializableElement(desc, 4, ContentTypeSerializer, value.contentType)
        composite.encodeNullableSerializableElement(desc, 5, String.serializer(), value.titleArtUrl)
        // studioProfile is required but nullable, so a null goes out as an explicit null rather
        // than being skipped.
        composite.encodeNullableSerializableElement(desc, 6, StudioProfileSerializer, value.studioProfile)
        composite.encodeNullableSerializableElement(desc, 7, ChannelSerializer, value.channel)
        composite.encodeNullableSerializableElement(desc, 8, Int.serializer(), value.viewCount)
        composite.encodeNullableSerializableElement(desc, 9, Int.serializer(), value.liveViewCount)
        composite.encodeNullableSerializableElement(desc, 10, GradientColorSerializer, value.overlayColorGradient)
        composite.encodeNullableSerializableElement(desc, 11, Long.serializer(), value.startTimestamp)
        composite.encodeNullableSerializableElement(desc, 12, Long.serializer(), value.stopTimestamp)
        composite.encodeNullableSerializableElement(desc, 13, Long.serializer(), value.duration)
        composite.encodeNullableSerializableElement(desc, 14, Long.serializer(), value.publicationTimestamp)
        composite.encodeNullableSerializableElement(desc, 15, Long.serializer(), value.productionTimestamp)
        composite.encodeNullableSerializableElement(desc, 16, Boolean.serializer(), value.isReminded)
        composite.encodeNullableSerializableElement(desc, 17, String.serializer(), value.shareURL)
        composite.encodeNullableSerializableElement(desc, 18, Int.serializer(), value.playlistPosition)
        // Optional elements all follow this pattern: write when the format wants defaults, or when
        // the value differs from a fixed comparison value. For commentCount the comparison is 0,
        // so a count of 0 is omitted unless defaults are encoded, while a count of 5 is always
        // written.
        if (composite.shouldEncodeElementDefault(desc, 19) || value.commentCount != 0) {
            composite.encodeIntElement(desc, 19, value.commentCount)
        }
        // A null trailerPlayUrl is skipped unless defaults are encoded, in which case an explicit
        // null is written.
        if (composite.shouldEncodeElementDefault(desc, 20) || value.trailerPlayUrl != null) {
            composite.encodeNullableSerializableElement(desc, 20, String.serializer(), value.trailerPlayUrl)
        }
        composite.encodeNullableSerializableElement(desc, 21, String.serializer(), value.teaserPlayUrl)
        composite.encodeNullableSerializableElement(desc, 22, String.serializer(), value.teaserVerticalPlayUrl)
        // categories is required, so the list serializer at index 23 writes it on every call,
        // empty or not.
        composite.encodeSerializableElement(desc, 23, OverviewItem.typeSerializers[23].value as KSerializer<List<String>>, value.categories)
        composite.encodeNullableSerializableElement(desc, 24, String.serializer(), value.description)
        // video is compared with null, so an item without a video produces no video key in formats
        // that honour skipped elements.
        if (composite.shouldEncodeElementDefault(desc, 25) || value.video != null) {
            composite.encodeNullableSerializableElement(desc, 25, VideoSerializer, value.video)
        }
        // warningCriteria is required and written on every call through the entry at index 26.
        composite.encodeSerializableElement(desc, 26, OverviewItem.typeSerializers[26].value as KSerializer<List<String>>, value.warningCriteria)
        if (composite.shouldEncodeElementDefault(desc, 27) || value.programmeId != null) {
            composite.encodeNullableSerializableElement(desc, 27, String.serializer(), value.programmeId)
        }
        if (composite.shouldEncodeElementDefault(desc, 28) || value.programmeTitle != null) {
            composite.encodeNullableSerializableElement(desc, 28, String.serializer(), value.programmeTitle)
        }
        if (composite.shouldEncodeElementDefault(desc, 29) || value.programmeImageURL != null) {
            composite.encodeNullableSerializableElement(desc, 29, String.serializer(), value.programmeImageURL)
        }
        // For a non-null Boolean the comparison value is false, so isLiked is written only when
        // true, unless defaults are forced.
        if (composite.shouldEncodeElementDefault(desc, 30) || value.isLiked) {
            composite.encodeBooleanElement(desc, 30, value.isLiked)
        }
        if (composite.shouldEncodeElementDefault(desc, 31) || value.isSaved) {
            composite.encodeBooleanElement(desc, 31, value.isSaved)
        }
        if (composite.shouldEncodeElementDefault(desc, 32) || value.liveImageURL != null) {
            composite.encodeNullableSerializableElement(desc, 32, String.serializer(), value.liveImageURL)
        }
        if (composite.shouldEncodeElementDefault(desc, 33) || value.searchTerm != null) {
            composite.encodeNullableSerializableElement(desc, 33, String.serializer(), value.searchTerm)
        }
        if (composite.shouldEncodeElementDefault(desc, 34) || value.catchUpDuration != null) {
            composite.encodeNullableSerializableElement(desc, 34, Long.serializer(), value.catchUpDuration)
        }
        // eventType uses a nullable wrapper, and a null value is omitted unless defaults are
        // encoded.
        if (composite.shouldEncodeElementDefault(desc, 35) || value.eventType != null) {
            composite.encodeNullableSerializableElement(desc, 35, EventTypeSerializer, value.eventType)
        }
        // ageRating is compared with AgeRating.UNKNOWN, so UNKNOWN is dropped and any other rating
        // is written.
        if (composite.shouldEncodeElementDefault(desc, 36) || value.ageRating != AgeRating.UNKNOWN) {
            composite.encodeSerializableElement(desc, 36, AgeRatingSerializer, value.ageRating)
        }
        // isRead is nullable but compared with false. Both true and null differ from false, so a
        // null goes out as an explicit null and only false is omitted.
        if (composite.shouldEncodeElementDefault(desc, 37) || value.isRead != false) {
            composite.encodeNullableSerializableElement(desc, 37, Boolean.serializer(), value.isRead)
        }
        if (composite.shouldEncodeElementDefault(desc, 38) || value.isCountdownSupported) {
            composite.encodeBooleanElement(desc, 38, value.isCountdownSupported)
        }
        if (composite.shouldEncodeElementDefault(desc, 39) || value.channelLogoURL != null) {
            composite.encodeNullableSerializableElement(desc, 39, String.serializer(), value.channelLogoURL)
        }
        if (composite.shouldEncodeElementDefault(desc, 40) || value.peakViewCount != null) {
            composite.encodeNullableSerializableElement(desc, 40, Int.serializer(), value.peakViewCount)
        }
        // isLoginRequired works like isRead: a null is written as an explicit null, and only false
        // is left out.
        if (composite.shouldEncodeElementDefault(desc, 41) || value.isLoginRequired != false) {
            composite.encodeNullableSerializableElement(desc, 41, Boolean.serializer(), value.isLoginRequired)
        }
        if (composite.shouldEncodeElementDefault(desc, 42) || value.itemCount != null) {
            composite.encodeNullableSerializableElement(desc, 42, Int.serializer(), value.itemCount)
        }
        if (composite.shouldEncodeElementDefault(desc, 43) || value.catchUpEnabled != null) {
            composite.encodeNullableSerializableElement(desc, 43, Boolean.serializer(), value.catchUpEnabled)
        }
        if (composite.shouldEncodeElementDefault(desc, 44) || value.number != null) {
            composite.encodeNullableSerializableElement(desc, 44, Int.serializer(), value.number)
        }
        // imageURLs is compared by list equality with an empty list, so any empty list is omitted
        // and a list holding one image is written.
        if (composite.shouldEncodeElementDefault(desc, 45) || value.imageURLs != emptyList<NamedImage>()) {
            composite.encodeSerializableElement(desc, 45, OverviewItem.typeSerializers[45].value as KSerializer<List<NamedImage>>, value.imageURLs)
        }
        if (composite.shouldEncodeElementDefault(desc, 46) || value.seriesInfo != null) {
            composite.encodeNullableSerializableElement(desc, 46, SeriesInfoSerializer, value.seriesInfo)
        }
        // Element 47 is the final optional Boolean, and it is written only when true or when
        // defaults are forced.
        if (composite.shouldEncodeElementDefault(desc, 47) || value.isElveRelEvent) {
            composite.encodeBooleanElement(desc, 47, value.isElveRelEvent)
        }
        // endStructure closes the object begun above and must follow the last element write.
        composite.endStructure(desc)
    }

    // ── Deserialization ───────────────────────────────────────────────────────────

    override fun deserialize(decoder: Decoder): OverviewItem {
        val desc = descriptor
        // Each element read below goes through this composite decoder until the loop ends.
        val composite = decoder.beginStructure(desc)
        // Locals start at null, 0 or false, and a local is overwritten only when its element
        // appears. An absent element therefore reaches the constructor with its starting value.
        var id: String? = null
        var title: String? = null
        var thumbnailUrl: String? = null
        var labels: List<String>? = null
        var contentType: ContentType2? = null
        var titleArtUrl: String? = null
        var studioProfile: StudioProfile? = null
        var channel: Channel? = null
        var viewCount: Int? = null
        var liveViewCount: Int? = null
        var overlayColorGradient: GradientColor? = null
        var startTimestamp: Long? = null
        var stopTimestamp: Long? = null
        var duration: Long? = null
        var publicationTimestamp: Long? = null
        var productionTimestamp: Long? = null
        var isReminded: Boolean? = null
        var shareUrl: String? = null
        var playlistPosition: Int? = null
        // commentCount starts at 0 rather than null because element 19 is read with the primitive
        // Int reader.
        var commentCount: Int = 0
        var trailerPlayUrl: String? = null
        var teaserPlayUrl: String? = null
        var teaserVerticalPlayUrl: String? = null
        var categories: List<String>? = null
        var description: String? = null
        var video: Video? = null
        var warningCriteria: List<String>? = null
        var programmeId: String? = null
        var programmeTitle: String? = null
        var programmeImageUrl: String? = null
        var isLiked: Boolean = false
        var isSaved: Boolean = false
        var liveImageUrl: String? = null
        var searchTerm: String? = null
        var catchUpDuration: Long? = null
        var eventType: EventType? = null
        // The ageRating local is nullable even though element 36 uses the non-null serializer. The
        // null survives only when the element is missing.
        var ageRating: AgeRating? = null
        var isRead: Boolean? = null
        var isCountdownSupported: Boolean = false
        var channelLogoUrl: String? = null
        var peakViewCount: Int? = null
        var isLoginRequired: Boolean? = null
        var itemCount: Int? = null
        var catchUpEnabled: Boolean? = null
        var number: Int? = null
        // imageUrls starts as null, not as an empty list; the empty list in serialize is only a
        // comparison value there.
        var imageUrls: List<String>? = null
        var seriesInfo: SeriesInfo? = null
        var isElveRelEvent: Boolean = false
        // bitMask_0 holds elements 0 to 31, each at the bit equal to its index, and bitMask_1
        // holds element N at bit N minus 32. If all 48 elements arrive, bitMask_0 ends as -1 and
        // bitMask_1 as 65535.
        var bitMask_0 = 0
        var bitMask_1 = 0
        var loop = true
        // The loop follows the input's order, not index order, and runs until decodeElementIndex
        // returns -1. Any index outside 0 to 47 raises UnknownFieldException.
        while (loop) {
            when (val index = composite.decodeElementIndex(desc)) {
                -1 -> loop = false
                0 -> {
                    // Each branch stores the value and then sets its bit. If id at index 0 is the
                    // only element read, bitMask_0 ends as 1.
                    id = composite.decodeStringElement(desc, 0)
                    bitMask_0 = bitMask_0 or (1 shl 0)
                }

                1 -> {
                    title = composite.decodeStringElement(desc, 1)
                    bitMask_0 = bitMask_0 or (1 shl 1)
                }

                2 -> {
                    // Nullable and list elements pass the local's current value as the previous
                    // value, which the library hands to the element serializer if the same element
                    // is decoded again.
                    thumbnailUrl = composite.decodeNullableSerializableElement(
                        desc, 2, String.serializer(), thumbnailUrl
                    )
                    bitMask_0 = bitMask_0 or (1 shl 2)
                }

                3 -> {
                    // labels is decoded with the serializer at typeSerializers index 3, cast to a
                    // list of strings for this local.
                    labels = composite.decodeSerializableElement(
                        desc, 3, OverviewItem.typeSerializers[3].value as KSerializer<List<String>>, labels
                    )
                    bitMask_0 = bitMask_0 or (1 shl 3)
                }

                4 -> {
                    contentType = composite.decodeSerializableElement(
                        desc, 4, ContentTypeSerializer, contentType
                    )
                    bitMask_0 = bitMask_0 or (1 shl 4)
                }

                5 -> {
                    titleArtUrl =
                        composite.decodeNullableSerializableElement(


                            desc, 5, String.serializer(), titleArtUrl
                        )
                    bitMask_0 = bitMask_0 or (1 shl 5)
                }

                6 -> {
                    studioProfile = composite.decodeNullableSerializableElement(
                        desc, 6, StudioProfileSerializer, studioProfile
                    )
                    bitMask_0 = bitMask_0 or (1 shl 6)
                }

                7 -> {
                    channel = composite.decodeNullableSerializableElement(
                        desc, 7, ChannelSerializer, channel
                    )
                    bitMask_0 = bitMask_0 or (1 shl 7)
                }

                8 -> {
                    viewCount = composite.decodeNullableSerializableElement(
                        desc, 8, Int.serializer(), viewCount
                    )
                    bitMask_0 = bitMask_0 or (1 shl 8)
                }

                9 -> {
                    liveViewCount = composite.decodeNullableSerializableElement(
                        desc, 9, Int.serializer(), liveViewCount
                    )
                    bitMask_0 = bitMask_0 or (1 shl 9)
                }

                10 -> {
                    overlayColorGradient = composite.decodeNullableSerializableElement(
                        desc, 10, GradientColorSerializer, overlayColorGradient
                    )
                    bitMask_0 = bitMask_0 or (1 shl 10)
                }

                11 -> {
                    startTimestamp = composite.decodeNullableSerializableElement(
                        desc, 11, Long.serializer(), startTimestamp
                    )
                    bitMask_0 = bitMask_0 or (1 shl 11)
                }

                12 -> {
                    stopTimestamp = composite.decodeNullableSerializableElement(
                        desc, 12, Long.serializer(), stopTimestamp
                    )
                    bitMask_0 = bitMask_0 or (1 shl 12)
                }

                13 -> {
                    duration = composite.decodeNullableSerializableElement(
                        desc, 13, Long.serializer(), duration
                    )
                    bitMask_0 = bitMask_0 or (1 shl 13)
                }

                14 -> {
                    publicationTimestamp = composite.decodeNullableSerializableElement(
                        desc, 14, Long.serializer(), publicationTimestamp
                    )
                    bitMask_0 = bitMask_0 or (1 shl 14)
                }

                15 -> {
                    productionTimestamp = composite.decodeNullableSerializableElement(
                        desc, 15, Long.serializer(), productionTimestamp
                    )
                    bitMask_0 = bitMask_0 or (1 shl 15)
                }

                16 -> {
                    isReminded = composite.decodeNullableSerializableElement(
                        desc, 16, Boolean.serializer(), isReminded
                    )
                    bitMask_0 = bitMask_0 or (1 shl 16)
                }

                17 -> {
                    shareUrl =
                        composite.decodeNullableSerializableElement(


                            desc, 17, String.serializer(), shareUrl
                        )
                    bitMask_0 = bitMask_0 or (1 shl 17)
                }

                18 -> {
                    playlistPosition = composite.decodeNullableSerializableElement(
                        desc, 18, Int.serializer(), playlistPosition
                    )
                    bitMask_0 = bitMask_0 or (1 shl 18)
                }

                19 -> {
                    // Element 19 sets bit 19, which is 524288 in bitMask_0.
                    commentCount = composite.decodeIntElement(desc, 19)
                    bitMask_0 = bitMask_0 or (1 shl 19)
                }

                20 -> {
                    trailerPlayUrl =
                        composite.decodeNullableSerializableElement(


                            desc, 20, String.serializer(), trailerPlayUrl
                        )
                    bitMask_0 = bitMask_0 or (1 shl 20)
                }

                21 -> {
                    teaserPlayUrl =
                        composite.decodeNullableSerializableElement(


                            desc, 21, String.serializer(), teaserPlayUrl
                        )
                    bitMask_0 = bitMask_0 or (1 shl 21)
                }

                22 -> {
                    teaserVerticalPlayUrl =
                        composite.decodeNullableSerializableElement(


                            desc, 22, String.serializer(), teaserVerticalPlayUrl
                        )
                    bitMask_0 = bitMask_0 or (1 shl 22)
                }

                23 -> {
                    categories = composite.decodeSerializableElement(
                        desc, 23, OverviewItem.typeSerializers[23].value as KSerializer<List<String>>, categories
                    )
                    bitMask_0 = bitMask_0 or (1 shl 23)
                }

                24 -> {
                    description =
                        composite.decodeNullableSerializableElement(


                            desc, 24, String.serializer(), description
                        )
                    bitMask_0 = bitMask_0 or (1 shl 24)
                }

                25 -> {
                    video = composite.decodeNullableSerializableElement(
                        desc, 25, VideoSerializer, video
                    )
                    bitMask_0 = bitMask_0 or (1 shl 25)
                }

                26 -> {
                    // warningCriteria is required but is still only assigned when present;
                    // otherwise it reaches the constructor as null.
                    warningCriteria = composite.decodeSerializableElement(
                        desc, 26, OverviewItem.typeSerializers[26].value as KSerializer<List<String>>, warningCriteria
                    )
                    bitMask_0 = bitMask_0 or (1 shl 26)
                }

                27 -> {
                    programmeId =
                        composite.decodeNullableSerializableElement(


                            desc, 27, String.serializer(), programmeId
                        )
                    bitMask_0 = bitMask_0 or (1 shl 27)
                }

                28 -> {
                    programmeTitle =
                        composite.decodeNullableSerializableElement(


                            desc, 28, String.serializer(), programmeTitle
                        )
                    bitMask_0 = bitMask_0 or (1 shl 28)
                }

                29 -> {
                    programmeImageUrl =
                        composite.decodeNullableSerializableElement(


                            desc, 29, String.serializer(), programmeImageUrl
                        )
                    bitMask_0 = bitMask_0 or (1 shl 29)
                }

                30 -> {
                    isLiked = composite.decodeBooleanElement(desc, 30)
                    bitMask_0 = bitMask_0 or (1 shl 30)
                }

                31 -> {
                    // Element 31 sets 1 shl 31, the sign bit, so bitMask_0 becomes negative
                    // whenever isSaved is read.
                    isSaved = composite.decodeBooleanElement(desc, 31)
                    bitMask_0 = bitMask_0 or (1 shl 31)
                }

                32 -> {
                    liveImageUrl =
                        composite.decodeNullableSerializableElement(


                            desc, 32, String.serializer(), liveImageUrl
                        )
                    // From index 32 on, the second mask is used and the bit position restarts at
                    // 0. liveImageUrl is element 32 and sets bit 0 of bitMask_1.
                    bitMask_1 = bitMask_1 or (1 shl 0)
                }

                33 -> {
                    searchTerm =
                        composite.decodeNullableSerializableElement(


                            desc, 33, String.serializer(), searchTerm
                        )
                    bitMask_1 = bitMask_1 or (1 shl 1)
                }

                34 -> {
                    catchUpDuration =
                        composite.decodeNullableSerializableElement(


                            desc, 34, Long.serializer(), catchUpDuration
                        )
                    bitMask_1 = bitMask_1 or (1 shl 2)
                }

                35 -> {
                    eventType = composite.decodeNullableSerializableElement(
                        desc, 35, EventTypeSerializer, eventType
                    )
                    // eventType is element 35, so it sets bit 3, value 8, of bitMask_1.
                    bitMask_1 = bitMask_1 or (1 shl 3)
                }

                36 -> {
                    // ageRating decodes through the non-null serializer into the nullable local.
                    ageRating = composite.decodeSerializableElement(
                        desc, 36, AgeRatingSerializer, ageRating
                    )
                    bitMask_1 = bitMask_1 or (1 shl 4)
                }

                37 -> {
                    isRead = composite.decodeNullableSerializableElement(
                        desc, 37, Boolean.serializer(), isRead
                    )
                    bitMask_1 = bitMask_1 or (1 shl 5)
                }

                38 -> {
                    // isCountdownSupported is element 38, so it sets bit 6, value 64, of
                    // bitMask_1.
                    isCountdownSupported = composite.decodeBooleanElement(desc, 38)
                    bitMask_1 = bitMask_1 or (1 shl 6)
                }

                39 -> {
                    channelLogoUrl =
                        composite.decodeNullableSerializableElement(


                            desc, 39, String.serializer(), channelLogoUrl
                        )
                    bitMask_1 = bitMask_1 or (1 shl 7)
                }

                40 -> {
                    peakViewCount = composite.decodeNullableSerializableElement(
                        desc, 40, Int.serializer(), peakViewCount
                    )
                    bitMask_1 = bitMask_1 or (1 shl 8)
                }

                41 -> {
                    isLoginRequired =
                        composite.decodeNullableSerializableElement(


                            desc, 41, Boolean.serializer(), isLoginRequired
                        )
                    bitMask_1 = bitMask_1 or (1 shl 9)
                }

                42 -> {
                    itemCount = composite.decodeNullableSerializableElement(
                        desc, 42, Int.serializer(), itemCount
                    )
                    bitMask_1 = bitMask_1 or (1 shl 10)
                }

                43 -> {
                    catchUpEnabled = composite.decodeNullableSerializableElement(
                        desc, 43, Boolean.serializer(), catchUpEnabled
                    )
                    bitMask_1 = bitMask_1 or (1 shl 11)
                }

                44 -> {
                    number = composite.decodeNullableSerializableElement(
                        desc, 44, Int.serializer(), number
                    )
                    bitMask_1 = bitMask_1 or (1 shl 12)
                }

                45 -> {
                    // imageUrls is element 45, so it sets bit 13, value 8192, of bitMask_1.
                    imageUrls = composite.decodeSerializableElement(
                        desc, 45, OverviewItem.typeSerializers[45].value as KSerializer<List<String>>, imageUrls
                    )
                    bitMask_1 = bitMask_1 or (1 shl 13)
                }

                46 -> {
                    seriesInfo = composite.decodeNullableSerializableElement(
                        desc, 46, SeriesInfoSerializer, seriesInfo
                    )
                    bitMask_1 = bitMask_1 or (1 shl 14)
                }

                47 -> {
                    // Element 47 sets bit 15, value 32768, the highest bit bitMask_1 uses.
                    isElveRelEvent = composite.decodeBooleanElement(desc, 47)
                    bitMask_1 = bitMask_1 or (1 shl 15)
                }

                else -> throw UnknownFieldException(index)
            }
        }


        // endStructure runs only after the loop has seen -1, so the whole object has been consumed
        // before the item is built.
        composite.endStructure(desc)
        // Both masks go to the constructor along with every local, so it receives which elements
        // appeared as well as their values. A required element that never arrived is passed here
        // as null.
        return OverviewItem(
            bitMask0 = bitMask_0,
            bitMask1 = bitMask_1,
            id = id,
            title = title,
            thumbnailUrl = thumbnailUrl,
            labels = labels,
            contentType = contentType,
            titleArtUrl = titleArtUrl,
            studioProfile = studioProfile,
            channel = channel,
            viewCount = viewCount,
            liveViewCount = liveViewCount,
            overlayColorGradient = overlayColorGradient,
            startTimestamp = startTimestamp,
            stopTimestamp = stopTimestamp,
            duration = duration,
            publicationTimestamp = publicationTimestamp,
            productionTimestamp = productionTimestamp,
            isReminded = isReminded,
            shareUrl = shareUrl,
            playlistPosition = playlistPosition,
            commentCount = commentCount,
            trailerPlayUrl = trailerPlayUrl,
            teaserPlayUrl = teaserPlayUrl,
            teaserVerticalPlayUrl = teaserVerticalPlayUrl,
            categories = categories,
            description = description,
            video = video,
            warningCriteria = warningCriteria,
            programmeId = programmeId,
            programmeTitle = programmeTitle,
            programmeImageUrl = programmeImageUrl,
            isLiked = isLiked,
            isSaved = isSaved,
            liveImageUrl = liveImageUrl,
            searchTerm = searchTerm,
            catchUpDuration = catchUpDuration,
            eventType = eventType,
            ageRating = ageRating,
            isRead = isRead,
            isCountdownSupported = isCountdownSupported,
            channelLogoUrl = channelLogoUrl,
            peakViewCount = peakViewCount,
            isLoginRequired = isLoginRequired,
            itemCount = itemCount,
            catchUpEnabled = catchUpEnabled,
            number = number,
            imageUrls = imageUrls,
            seriesInfo = seriesInfo,
            isElveRelEvent = isElveRelEvent,
        )
    }

}
