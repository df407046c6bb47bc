// The plugin's descriptor and primitive serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tv.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider
import vn.norsato.seenow.tv.domain.model_v2.tv.TVChannelVideo

/**
 * Writes and reads TVChannelVideo as six indexed elements, 0 to 5. The descriptor,
 * childSerializers, serialize and deserialize must agree on these indices, and elements 2 and 5
 * take their serializers from TVChannelVideo.lazyChildSerializers instead of naming them here.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object TVChannelVideoSerializer : GeneratedSerializer<TVChannelVideo> {
    /**
     * Element names are the wire keys; all six are non-optional, including the nullable
     * drmLicenseToken and drmProvider.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model_v2.tv.TVChannelVideo", this, 6).apply {
        addElement("liveUrl", isOptional = false)
        addElement("catchUpURL", isOptional = false)
        addElement("selectorUrls", isOptional = false)
        addElement("drmLicenseToken", isOptional = false)
        addElement("isDrmEnabled", isOptional = false)
        addElement("drmProvider", isOptional = false)
    }

    /**
     * Indices 3 and 5 are wrapped with nullable so the reported serializers match fields that may
     * hold null. Index 5 is cast to KSerializer<DrmProvider> before nullable is applied.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        TVChannelVideo.lazyChildSerializers[2].value,
        StringSerializer.nullable,
        BooleanSerializer,
        (TVChannelVideo.lazyChildSerializers[5].value as KSerializer<DrmProvider>).nullable
    )

    override fun serialize(encoder: Encoder, value: TVChannelVideo) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.liveUrl)

        composite.encodeStringElement(descriptor, 1, value.catchUpURL)

        // Uses the same lazy entry as index 2 in childSerializers, so both paths share one
        // selectorUrls serializer.
        composite.encodeSerializableElement(descriptor, 2, TVChannelVideo.lazyChildSerializers[2].value, value.selectorUrls)

        // encodeNullableSerializableElement accepts a null token itself, so a plain
        // StringSerializer is passed here without the nullable wrapper.
        composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.drmLicenseToken)

        composite.encodeBooleanElement(descriptor, 4, value.isDrmEnabled)

        composite.encodeNullableSerializableElement(descriptor, 5, TVChannelVideo.lazyChildSerializers[5].value, value.drmProvider)

        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TVChannelVideo {
        val compositeDecoder = decoder.beginStructure(descriptor)
        
        // Read once, so every pass of the loop uses the same entries for indices 2 and 5.
        val serializers = TVChannelVideo.lazyChildSerializers

        var liveUrl: String? = null
        var catchUpURL: String? = null
        var selectorUrls: List<String?>? = null
        var drmLicenseToken: String? = null
        // Unlike the other locals, isDrmEnabled starts as false, so a missing element yields false
        // rather than null, while bit 4 stays clear.
        var isDrmEnabled = false
        var drmProvider: DrmProvider? = null

        // Bit i marks element i as read. For example, everything except isDrmEnabled gives 1 + 2 +
        // 4 + 8 + 32 = 47, and all six give 63.
        var indexBit = 0
        var isDecodingLoop = true

        while (isDecodingLoop) {
            val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (elementIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    isDecodingLoop = false
                }
                0 -> {
                    liveUrl = compositeDecoder.decodeStringElement(descriptor, 0)
                    indexBit = indexBit or (1 shl 0)
                }
                1 -> {
                    catchUpURL = compositeDecoder.decodeStringElement(descriptor, 1)
                    indexBit = indexBit or (1 shl 1)
                }
                2 -> {
                    // The lazy entry's result is cast to List<String?>, and the current list goes
                    // in as the previous value for a repeated key.
                    selectorUrls = compositeDecoder.decodeSerializableElement(descriptor, 2, serializers[2].value, selectorUrls) as List<String?>
                    indexBit = indexBit or (1 shl 2)
                }
                3 -> {
                    // An explicit null token still sets bit 3, so the bitset records that the key
                    // was present, not that it held a non-null value.
                    drmLicenseToken = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, drmLicenseToken)
                    indexBit = indexBit or (1 shl 3)
                }
                4 -> {
                    isDrmEnabled = compositeDecoder.decodeBooleanElement(descriptor, 4)
                    indexBit = indexBit or (1 shl 4)
                }
                5 -> {
                    // Follows the same pattern as index 3: an explicit null still sets bit 5, and
                    // the result is cast back to DrmProvider?.
                    drmProvider = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, serializers[5].value, drmProvider) as DrmProvider?
                    indexBit = indexBit or (1 shl 5)
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // Called only after DECODE_DONE; any index above 5 has already thrown
        // UnknownFieldException.
        compositeDecoder.endStructure(descriptor)

        // The presence bits go in as seen0 along with the decoded values; how absent fields are
        // handled belongs to that constructor.
        return TVChannelVideo(
            seen0 = indexBit,
            liveUrl = liveUrl,
            catchUpURL = catchUpURL,
            selectorUrls = selectorUrls,
            drmLicenseToken = drmLicenseToken,
            isDrmEnabled = isDrmEnabled,
            drmProvider = drmProvider
        )
    }
}
