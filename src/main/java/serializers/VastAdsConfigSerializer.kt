/*
 * Reads and writes VastAdsConfig as three optional string elements, with indexes 0 to 2 for the
 * live, on-demand and TV players. Decoding collects whatever elements appear, tracks them in a bit
 * mask, and substitutes an empty string for each one missing. Encoding leaves out any element
 * still at its empty default unless the format asks for defaults. Together these let a config with
 * blank fields round-trip through a shorter payload.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object VastAdsConfigSerializer : GeneratedSerializer<VastAdsConfig> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model_v2.VastAdsConfig",
                VastAdsConfigSerializer,
                3).apply {
            // All three are flagged optional, matching the empty-string fallback applied after
            // decoding.
            addElement("liveStreamPlayer", true)
            addElement("vodStreamPlayer", true)
            addElement("tvStreamPlayer", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
            String.serializer(),
            String.serializer())

    override fun deserialize(decoder: Decoder): VastAdsConfig
    {
        val desc = descriptor
        val composite = decoder.beginStructure(
                desc)
        // Bits 1, 2 and 4 stand for the three elements in index order, so for input with only
        // vodStreamPlayer the mask ends as 2.
        var seen = 0
        var running = true
        var liveStreamPlayer: String? = null
        var vodStreamPlayer: String? = null
        var tvStreamPlayer: String? = null
        while(running)
        {
            val index = composite.decodeElementIndex(desc)
            when(index)
            {
                0 ->
                {
                    liveStreamPlayer = composite.decodeStringElement(desc,
                             0)
                    seen = seen or 1
                }
                1 ->
                {
                    vodStreamPlayer = composite.decodeStringElement(desc,
                             1)
                    seen = seen or 2
                }
                2 ->
                {
                    tvStreamPlayer = composite.decodeStringElement(desc,
                             2)
                    seen = seen or 4
                }
                CompositeDecoder.DECODE_DONE ->
                {
                    running = false
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Each bit is set right after its field is assigned, so the non-null assertions below only
        // run on values that were actually read.
        composite.endStructure(desc)
        // Fields absent from the input fall back to an empty string
        return VastAdsConfig(if ((seen and 1) == 0) "" else liveStreamPlayer!!,
                if ((seen and 2) == 0) "" else vodStreamPlayer!!,
                if ((seen and 4) == 0) "" else tvStreamPlayer!!)
    }


    override fun serialize(encoder: Encoder,
            value: VastAdsConfig)
    {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // A blank value is skipped by default. For example, VastAdsConfig("a", "", "") writes only
        // liveStreamPlayer, and decoding that output restores the two blanks through the
        // empty-string fallback.
        if(composite.shouldEncodeElementDefault(desc,
                0) ||
                value.liveStreamPlayer != "")
             composite.encodeStringElement(desc,
                    0,
                    value.liveStreamPlayer)
        if(composite.shouldEncodeElementDefault(desc,
                1) ||
                value.vodStreamPlayer != "")
             composite.encodeStringElement(desc,
                    1,
                    value.vodStreamPlayer)
        if(composite.shouldEncodeElementDefault(desc,
                2) ||
                value.tvStreamPlayer != "")
             composite.encodeStringElement(desc,
                    2,
                    value.tvStreamPlayer)
        // Elements are written in index order, but the decoder above accepts them in any order.
        composite.endStructure(desc)
    }

}
