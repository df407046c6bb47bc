/*
 * Converts Video to and from a nine-element structure in which playUrl, duration, isDrmEnabled and
 * selectorUrls are required, and thumbnails, drmLicenseToken, drmProvider, lastWatchPosition and
 * introDuration are optional and nullable. The descriptor's element indexes are shared by
 * childSerializers, the decoding loop, the encoder and the argument order of the Video constructor
 * call, so reordering one means reordering all. Nested values use ThumbnailsSerializer, the
 * built-in String and Long serializers, and entries 3 and 6 of Video.serializers. Decoding records
 * each element seen in a bit mask, and encoding omits null optional elements unless the format
 * encodes defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import vn.norsato.seenow.tv.domain.model_v2.Thumbnails
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider

object VideoSerializer : GeneratedSerializer<Video> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model_v2.Video",
                VideoSerializer,
                9).apply {
            // The first four elements are flagged non-optional and the last five optional, which
            // matches which elements serialize always writes.
            addElement("playUrl", false)
            addElement("duration", false)
            addElement("isDrmEnabled", false)
            addElement("selectorUrls", false)
            addElement("thumbnails", true)
            addElement("drmLicenseToken", true)
            addElement("drmProvider", true)
            addElement("lastWatchPosition", true)
            addElement("introDuration", true)
        }

    /**
     * Entries follow element index order, and each of the last five is wrapped in nullable because
     * those elements may carry null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
            Long.serializer(),
            Boolean.serializer(),
            Video.serializers[ 3].value,
            ThumbnailsSerializer.nullable,
            String.serializer().nullable,
            (Video.serializers[ 6].value as KSerializer<DrmProvider>).nullable,
            Long.serializer().nullable,
            Long.serializer().nullable)

    override fun deserialize(decoder: Decoder): Video
    {
        val desc = descriptor
        val composite = decoder.beginStructure(
                desc)
        // This is read once so the casts at indexes 3 and 6 below share one lookup. Those casts
        // are unchecked, so the entries there must really serialize List<String> and DrmProvider.
        val childSerializers = Video.serializers
        // Bits run 1, 2, 4 and so on up to 256 in element order. Input with only the four required
        // fields gives 1 + 2 + 4 + 8 = 15, and adding thumbnails makes 31.
        var seen = 0
        var running = true
        var playUrl: String? = null
        // Primitive fields start at 0L and false, so only the mask can tell an absent duration or
        // isDrmEnabled from a decoded zero or false.
        var duration = 0L
        var selectorUrls: List<String>? = null
        var thumbnails: Thumbnails? = null
        var drmLicenseToken: String? = null
        var isDrmEnabled = false
        var drmProvider: DrmProvider? = null
        var lastWatchPosition: Long? = null
        var introDuration: Long? = null
        while(running)
        {
            val index = composite.decodeElementIndex(desc)
            when(index)
            {
                0 ->
                {
                    playUrl = composite.decodeStringElement(desc,
                             0)
                    seen = seen or 1
                }
                1 ->
                {
                    duration = composite.decodeLongElement(desc,
                             1)
                    seen = seen or 2
                }
                2 ->
                {
                    isDrmEnabled = composite.decodeBooleanElement(desc,
                             2)
                    seen = seen or 4
                }
                3 ->
                {
                    // The current value goes in as the previous value, which a format may use when
                    // the same key appears twice.
                    selectorUrls =
                            composite.decodeSerializableElement(desc,
                                    3,
                                    childSerializers[ 3].value as KSerializer<List<String>>,
                                    selectorUrls)
                    seen = seen or 8
                }
                4 ->
                {
                    // A null in the input decodes to null but still sets bit 16, so
                    // present-but-null and absent stay distinguishable in the mask.
                    thumbnails =
                             composite.decodeNullableSerializableElement(desc,
                                     4,
                                     ThumbnailsSerializer,
                                     thumbnails)
                    seen = seen or 16
                }
                5 ->
                {
                    drmLicenseToken =
                             composite.decodeNullableSerializableElement(desc,
                                     5,
                                     String.serializer(),
                                     drmLicenseToken)
                    seen = seen or 32
                }
                6 ->
                {
                    drmProvider =
                             composite.decodeNullableSerializableElement(desc,
                                     6,
                                     childSerializers[ 6].value as KSerializer<DrmProvider>,
                                     drmProvider)
                    seen = seen or 64
                }
                7 ->
                {
                    lastWatchPosition =
                             composite.decodeNullableSerializableElement(desc,
                                     7,
                                     Long.serializer(),
                                     lastWatchPosition)
                    seen = seen or 128
                }
                8 ->
                {
                    introDuration =
                             composite.decodeNullableSerializableElement(desc,
                                     8,
                                     Long.serializer(),
                                     introDuration)
                    seen = seen or 256
                }
                CompositeDecoder.DECODE_DONE ->
                {
                    running = false
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        // After the mask, the arguments follow element index order rather than the order the
        // locals were declared in. So isDrmEnabled comes before selectorUrls, and drmLicenseToken
        // comes after thumbnails.
        return Video(seen,
                playUrl,
                duration,
                isDrmEnabled,
                selectorUrls,
                thumbnails,
                drmLicenseToken,
                drmProvider,
                lastWatchPosition,
                introDuration)
    }


    override fun serialize(encoder: Encoder,
            value: Video)
    {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        val childSerializers = Video.serializers
        // The four required elements are written unconditionally, so every encoded Video carries
        // playUrl, duration, isDrmEnabled and selectorUrls.
        composite.encodeStringElement(desc,
                0,
                value.playUrl)
        composite.encodeLongElement(desc,
                1,
                value.duration)
        composite.encodeBooleanElement(desc,
                2,
                value.isDrmEnabled)
        composite.encodeSerializableElement(desc,
                3,
                childSerializers[ 3].value as KSerializer<List<String>>,
                value.selectorUrls)
        // Each optional element is written only when it is non-null or when the format encodes
        // defaults. A Video whose five optional properties are all null therefore produces just
        // the four required elements, and decoding it leaves the mask at 15.
        if(composite.shouldEncodeElementDefault(desc,
                4) ||
                 value.thumbnails != null)
             composite.encodeNullableSerializableElement(desc,
                    4,
                    ThumbnailsSerializer,
                     value.thumbnails)
        if(composite.shouldEncodeElementDefault(desc,
                5) ||
                 value.drmLicenseToken != null)
             composite.encodeNullableSerializableElement(desc,
                    5,
                    String.serializer(),
                     value.drmLicenseToken)
        if(composite.shouldEncodeElementDefault(desc,
                6) ||
                 value.drmProvider != null)
             composite.encodeNullableSerializableElement(desc,
                    6,
                    childSerializers[ 6].value as KSerializer<DrmProvider>,
                     value.drmProvider)
        if(composite.shouldEncodeElementDefault(desc,
                7) ||
                 value.lastWatchPosition != null)
             composite.encodeNullableSerializableElement(desc,
                    7,
                    Long.serializer(),
                     value.lastWatchPosition)
        if(composite.shouldEncodeElementDefault(desc,
                8) ||
                 value.introDuration != null)
             composite.encodeNullableSerializableElement(desc,
                    8,
                    Long.serializer(),
                     value.introDuration)
        // This closes the structure opened above, after every element write.
        composite.endStructure(desc)
    }

}
