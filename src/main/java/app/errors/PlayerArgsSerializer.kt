/*
 * Converts PlayerArgs to and from any kotlinx.serialization format, field by field. The descriptor
 * fixes ten element names and their indices, and childSerializers lists the serializer for each
 * index. Both deserialize and serialize address elements by those same indices, so all of them
 * must change together when a field is added, removed or reordered. Decoding accepts keys in any
 * order, records which ones appeared in a bitmask, and rejects input that lacks contentId or
 * contentType. Encoding always writes those two fields and drops optional ones holding null or
 * false unless the encoder asks for defaults.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.errors

import app.content.ContentType2
import app.content.ContentTypeSerializer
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
import kotlinx.serialization.internal.throwMissingFieldException
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * Implementing GeneratedSerializer lets formats query childSerializers as well as the descriptor.
 */
object PlayerArgsSerializer : GeneratedSerializer<PlayerArgs> {
    /**
     * The serial name is PlayerArgs's fully qualified name, and 10 is the element count; it must
     * equal the number of addElement calls below, and each call's position becomes that element's
     * index.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs", this, 10).apply {
        // false marks contentId and contentType as required; every element from title on is
        // optional, so the input may leave it out.
        addElement("contentId", false)
        addElement("contentType", false)
        addElement("title", true)
        addElement("playUrl", true)
        addElement("episodeOffset", true)
        addElement("programId", true)
        addElement("collectionId", true)
        addElement("currentPosition", true)
        addElement("isUrgentMode", true)
        addElement("thumbnailUrl", true)
    }

    /**
     * The order matches the descriptor indices: index 1 uses ContentTypeSerializer, index 8 uses
     * the non-null Boolean serializer, and the other optional fields use nullable serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            ContentTypeSerializer,
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Long.serializer().nullable,
            Boolean.serializer(),
            String.serializer().nullable,
        )
    }

    override fun deserialize(decoder: Decoder): PlayerArgs {
        // Bit i is set once element i has been read, so ten bits cover the ten elements; only bits
        // 0 and 1 are checked after the loop.
        var inputButMissing = 0
        var contentId: String? = null
        var contentType: ContentType2? = null
        var title: String? = null
        var playUrl: String? = null
        var episodeOffset: Int? = null
        var programId: String? = null
        var collectionId: String? = null
        var currentPosition: Long? = null
        // Starts false, so input without isUrgentMode decodes as false, while absent nullable
        // fields stay null.
        var isUrgentMode = false
        var thumbnailUrl: String? = null
        // Opened here and closed by endStructure after the loop; both calls must receive the same
        // descriptor.
        val compositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            // Indices arrive in the order the input lists the keys, so any order works; a key
            // given twice is decoded twice and the later value is kept.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> {
                    break@loop
                }

                0 -> {
                    contentId = compositeDecoder.decodeStringElement(descriptor, index)
                    inputButMissing = inputButMissing or 0b00000001

                }

                1 -> {
                    // The current value is passed in as the previous one, which the serializer may
                    // use when the key repeats.
                    contentType = compositeDecoder.decodeSerializableElement(descriptor, index, ContentTypeSerializer, contentType)
                    inputButMissing = inputButMissing or 0b00000010
                }

                2 -> {
                    title = compositeDecoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), title)
                    inputButMissing = inputButMissing or 0b00000100

                }

                3 -> {
                    playUrl = compositeDecoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), playUrl)
                    inputButMissing = inputButMissing or 0b00001000

                }

                4 -> {
                    episodeOffset = compositeDecoder.decodeNullableSerializableElement(descriptor, index, Int.serializer(), episodeOffset)
                    inputButMissing = inputButMissing or 0b00010000

                }

                5 -> {
                    programId = compositeDecoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), programId)
                    inputButMissing = inputButMissing or 0b00100000

                }

                6 -> {
                    collectionId = compositeDecoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), collectionId)
                    inputButMissing = inputButMissing or 0b01000000

                }

                7 -> {
                    currentPosition = compositeDecoder.decodeNullableSerializableElement(descriptor, index, Long.serializer(), currentPosition)
                    inputButMissing = inputButMissing or 0b10000000

                }

                8 -> {
                    // This field is non-nullable, so it is read with the primitive Boolean call
                    // rather than a nullable serializer.
                    isUrgentMode = compositeDecoder.decodeBooleanElement(descriptor, index)
                    inputButMissing = inputButMissing or 0b100000000

                }

                9 -> {
                    thumbnailUrl = compositeDecoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), thumbnailUrl)
                    inputButMissing = inputButMissing or 0b1000000000

                }

                else -> {
                    // Any other index, including negative codes other than -1, ends decoding with
                    // UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // contentId and contentType are required
        if (inputButMissing and 0b11 != 0b11) throwMissingFieldException(inputButMissing, 0b11, descriptor)
        // Example: input with only contentId leaves the mask at 0b1, and 0b1 and 0b11 gives 0b01,
        // not 0b11. The check above then reports contentType as missing, so the !! below are
        // reached only when both fields were read.
        return PlayerArgs(
            contentId = contentId!!,
            contentType = contentType!!,
            title = title,
            playUrl = playUrl,
            episodeOffset = episodeOffset,
            programId = programId,
            collectionId = collectionId,
            currentPosition = currentPosition,
            isUrgentMode = isUrgentMode,
            thumbnailUrl = thumbnailUrl,
        )
    }

    override fun serialize(encoder: Encoder, value: PlayerArgs) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.contentId)

        val contentType = value.contentType
        compositeEncoder.encodeSerializableElement(descriptor, 1, ContentTypeSerializer, contentType)

        // title
        val isTitleDefault = !compositeEncoder.shouldEncodeElementDefault(descriptor, 2)
        val title = value.title
        // An optional field is skipped only when the encoder does not want defaults and the value
        // is null. With Json's encodeDefaults off, a null title writes no title key, which
        // deserialize turns back into null.
        if (!(isTitleDefault && title == null)) compositeEncoder.encodeNullableSerializableElement(descriptor, 2, String.serializer(), title)

        // playUrl
        val isPlayUrlDefault = !compositeEncoder.shouldEncodeElementDefault(descriptor, 3)
        val playUrl = value.playUrl
        if (!(isPlayUrlDefault && playUrl == null)) compositeEncoder.encodeNullableSerializableElement(descriptor, 3, String.serializer(), playUrl)

        // episodeOffset
        val isEpisodeOffsetDefault = !compositeEncoder.shouldEncodeElementDefault(descriptor, 4)
        val episodeOffset = value.episodeOffset
        if (!(isEpisodeOffsetDefault && episodeOffset == null)) compositeEncoder.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), episodeOffset)

        // programId
        val isProgramIdDefault = !compositeEncoder.shouldEncodeElementDefault(descriptor, 5)
        val programId = value.programId
        if (!(isProgramIdDefault && programId == null)) compositeEncoder.encodeNullableSerializableElement(descriptor, 5, String.serializer(), programId)

        // collectionId
        val isCollectionIdDefault = !compositeEncoder.shouldEncodeElementDefault(descriptor, 6)
        val collectionId = value.collectionId
        if (!(isCollectionIdDefault && collectionId == null)) compositeEncoder.encodeNullableSerializableElement(descriptor, 6, String.serializer(), collectionId)

        // currentPosition
        val isCurrentPositionDefault = !compositeEncoder.shouldEncodeElementDefault(descriptor, 7)
        val currentPosition = value.currentPosition
        if (!(isCurrentPositionDefault && currentPosition == null)) compositeEncoder.encodeNullableSerializableElement(descriptor, 7, Long.serializer(), currentPosition)

        // isUrgentMode
        val isUrgentModeDefault = !compositeEncoder.shouldEncodeElementDefault(descriptor, 8)
        val isUrgentMode = value.isUrgentMode
        // The Boolean follows the same rule: false counts as the default and is omitted when
        // defaults are not encoded, while true is always written.
        if (!(isUrgentModeDefault && !isUrgentMode)) compositeEncoder.encodeBooleanElement(descriptor, 8, isUrgentMode)

        // thumbnailUrl
        val isThumbnailUrlDefault = !compositeEncoder.shouldEncodeElementDefault(descriptor, 9)
        val thumbnailUrl = value.thumbnailUrl
        if (!(isThumbnailUrlDefault && thumbnailUrl == null)) compositeEncoder.encodeNullableSerializableElement(descriptor, 9, String.serializer(), thumbnailUrl)
        // Closes the structure opened at the top of serialize; every element write must come
        // before this call.
        compositeEncoder.endStructure(descriptor)
    }
}
