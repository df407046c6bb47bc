/*
 * Holds one home page block item and lets HomePageBlockContentSerializer build it from a partial
 * decode. The serializer decodes each element with the serializer at the same index in
 * `$childSerializers`. It records the indices it saw as bits of an Int and passes that mask, with
 * the raw values, to the secondary constructor. That constructor keeps a value only when its bit
 * is set and otherwise uses the same default the primary constructor declares. For example, a mask
 * of 5 (bits 0 and 2) keeps id and description and leaves every other property at its default,
 * such as false for saved at bit 22; a set bit 0 with a null id throws NullPointerException from
 * the !!.
 */
package app.model

import app.content.AgeRating
import app.content.ContentLabel
import app.serialization.ElementListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import app.content.AgeRatingSerializer
import app.content.ContentLabelSerializer

/**
 * Points kotlinx.serialization at HomePageBlockContentSerializer for this class, so decoding goes
 * through the seen-mask constructor below rather than straight to these defaults; its list casts
 * are unchecked, so element types are not verified when the object is built.
 */
@Serializable(with = HomePageBlockContentSerializer::class)
data class HomePageBlockContent(
    val id: String = "",
    val title: String? = null,
    @Serializable(with = ElementListSerializer::class)
    val description: List<DescriptionResponse> = emptyList(),
    @Serializable(with = ElementListSerializer::class)
    val categories: List<String> = emptyList(),
    val channel: ChannelResponse? = null,
    val programmes: List<ProgrammeResponse>? = null,
    val studioProfile: StudioProfileResponse? = null,
    val viewCount: Int? = null,
    val startTimestamp: Long? = null,
    val endTimestamp: Long? = null,
    val duration: Long? = null,
    val publicationTimestamp: Long? = null,
    val productionTimestamp: Long? = null,
    val isReminded: Boolean? = null,
    val video: VideoResponse? = null,
    val trailer: VideoResponse? = null,
    val teaser: VideoResponse? = null,
    val teaserVertical: VideoResponse? = null,
    val searchTerms: String? = null,
    val shortPlayURL: String? = null,
    val liveImageURL: String? = null,
    val shareURL: String? = null,
    val saved: Boolean = false,
    val ageRating: AgeRating? = null,
    val labels: List<ContentLabel> = emptyList(),
    val itemCount: Int? = null,
    val channelNumber: Int? = null,
    val seriesInfo: SeriesInfoResponse? = null,
) {
    /** Used by HomePageBlockContentSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(
        seen: Int, id: String?, title: String?, description: List<*>?, categories: List<*>?, channel: ChannelResponse?,
        programmes: List<*>?, studioProfile: StudioProfileResponse?, viewCount: Int?, startTimestamp: Long?,
        endTimestamp: Long?, duration: Long?, publicationTimestamp: Long?, productionTimestamp: Long?, isReminded: Boolean?,
        video: VideoResponse?, trailer: VideoResponse?, teaser: VideoResponse?, teaserVertical: VideoResponse?,
        searchTerms: String?, shortPlayURL: String?, liveImageURL: String?, shareURL: String?, saved: Boolean,
        ageRating: AgeRating?, labels: List<*>?, itemCount: Int?, channelNumber: Int?, seriesInfo: SeriesInfoResponse?,
    ) : this(
        if (seen and 1 == 0) "" else id!!,
        if (seen and (1 shl 1) == 0) null else title,
        if (seen and (1 shl 2) == 0) emptyList() else description as List<DescriptionResponse>,
        if (seen and (1 shl 3) == 0) emptyList() else categories as List<String>,
        if (seen and (1 shl 4) == 0) null else channel,
        if (seen and (1 shl 5) == 0) null else programmes as List<ProgrammeResponse>?,
        if (seen and (1 shl 6) == 0) null else studioProfile,
        if (seen and (1 shl 7) == 0) null else viewCount,
        if (seen and (1 shl 8) == 0) null else startTimestamp,
        if (seen and (1 shl 9) == 0) null else endTimestamp,
        if (seen and (1 shl 10) == 0) null else duration,
        if (seen and (1 shl 11) == 0) null else publicationTimestamp,
        if (seen and (1 shl 12) == 0) null else productionTimestamp,
        if (seen and (1 shl 13) == 0) null else isReminded,
        if (seen and (1 shl 14) == 0) null else video,
        if (seen and (1 shl 15) == 0) null else trailer,
        if (seen and (1 shl 16) == 0) null else teaser,
        if (seen and (1 shl 17) == 0) null else teaserVertical,
        if (seen and (1 shl 18) == 0) null else searchTerms,
        if (seen and (1 shl 19) == 0) null else shortPlayURL,
        if (seen and (1 shl 20) == 0) null else liveImageURL,
        if (seen and (1 shl 21) == 0) null else shareURL,
        if (seen and (1 shl 22) == 0) false else saved,
        if (seen and (1 shl 23) == 0) null else ageRating,
        if (seen and (1 shl 24) == 0) emptyList() else labels as List<ContentLabel>,
        if (seen and (1 shl 25) == 0) null else itemCount,
        if (seen and (1 shl 26) == 0) null else channelNumber,
        if (seen and (1 shl 27) == 0) null else seriesInfo,
    )

    /**
     * Each entry's position is both the element index and the bit in seen, so adding, removing or
     * reordering a property means changing the primary constructor, the mask constructor and this
     * array together; the highest bit used is 27, well within an Int.
     */
    companion object {
        /** The element serializers by element index, as HomePageBlockContentSerializer reads them. */
        val `$childSerializers`: Array<KSerializer<*>> = arrayOf(
            String.serializer(), String.serializer().nullable, ElementListSerializer(RichTextBlockResponseSerializer),
            ElementListSerializer(String.serializer()), ChannelResponseSerializer.nullable,
            ListSerializer(ProgrammeResponse.serializer()), StudioProfileResponseSerializer.nullable,
            Int.serializer().nullable, Long.serializer().nullable, Long.serializer().nullable, Long.serializer().nullable,
            Long.serializer().nullable, Long.serializer().nullable, Boolean.serializer().nullable,
            VideoResponseSerializer.nullable, VideoResponseSerializer.nullable, VideoResponseSerializer.nullable,
            VideoResponseSerializer.nullable, String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable, Boolean.serializer(), AgeRatingSerializer.nullable,
            ListSerializer(ContentLabelSerializer), Int.serializer().nullable, Int.serializer().nullable,
            SeriesInfoResponseSerializer.nullable,
        )
    }
}
