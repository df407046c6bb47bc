// The descriptor and exception classes used by generated serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.ImageName
import app.content.ImageNameSerializer
import app.content.ScreenScale
import app.content.ScreenScaleSerializer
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

@OptIn(InternalSerializationApi::class)
object NamedImageResponseSerializer : GeneratedSerializer<NamedImageResponse> {
    /**
     * There are three optional elements. Their positions (name 0, screenScale 1, url 2) must match
     * the indexes used in deserialize and serialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.NamedImageResponse", this, 3).apply {
        addElement("name", true)
        addElement("screenScale", true)
        addElement("url", true)
    }

    /**
     * name and url are non-null. Only screenScale is wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ImageNameSerializer, ScreenScaleSerializer.nullable, String.serializer())

    override fun deserialize(decoder: Decoder): NamedImageResponse {
        val desc = descriptor
        val structureDecoder = decoder.beginStructure(desc)
        // name starts as null to mark it as not yet read. If the element never arrives, it becomes
        // ImageName.UNKNOWN when the result is built.
        var name: ImageName? = null
        var screenScale: ScreenScale? = null
        // null is a legal value for screenScale, so a flag is needed to tell a missing element
        // from an explicit null. A missing screenScale gives ScreenScale.UNKNOWN, while
        // "screenScale": null gives null.
        var screenScaleSeen = false
        var url = ""
        decode@ while (true) {
            val i = structureDecoder.decodeElementIndex(desc)
            when (i) {
                -1 -> break@decode
                // The earlier name is passed in as the previous value. An index above 2 throws
                // UnknownFieldException.
                0 -> name = structureDecoder.decodeSerializableElement(desc, 0, ImageNameSerializer, name)
                1 -> {
                    screenScale = structureDecoder.decodeNullableSerializableElement(desc, 1, ScreenScaleSerializer, screenScale)
                    screenScaleSeen = true
                }
                // A missing url stays as the empty string.
                2 -> url = structureDecoder.decodeStringElement(desc, 2)
                else -> throw UnknownFieldException(i)
            }
        }
        // The structure must be closed before the result is built from the collected locals.
        structureDecoder.endStructure(desc)
        // Elements absent from the input keep their default values; an explicit null screen scale stays null
        return NamedImageResponse(
            name = name ?: ImageName.UNKNOWN,
            screenScale = if (screenScaleSeen) screenScale else ScreenScale.UNKNOWN,
            url = url
        )
    }

    override fun serialize(encoder: Encoder, value: NamedImageResponse) {
        val desc = descriptor
        val structureEncoder = encoder.beginStructure(desc)
        // The name is left out when it equals ImageName.UNKNOWN, unless the format asks for
        // defaults.
        if (structureEncoder.shouldEncodeElementDefault(desc, 0) || value.name != ImageName.UNKNOWN) {
            structureEncoder.encodeSerializableElement(desc, 0, ImageNameSerializer, value.name)
        }
        // A null screenScale is not UNKNOWN, so it is written as an explicit null and decodes back
        // to null through screenScaleSeen. UNKNOWN is left out and decodes back to UNKNOWN.
        if (structureEncoder.shouldEncodeElementDefault(desc, 1) || value.screenScale != ScreenScale.UNKNOWN) {
            structureEncoder.encodeNullableSerializableElement(desc, 1, ScreenScaleSerializer, value.screenScale)
        }
        // An empty url is left out and comes back as "" when decoded.
        if (structureEncoder.shouldEncodeElementDefault(desc, 2) || value.url != "") {
            structureEncoder.encodeStringElement(desc, 2, value.url)
        }
        structureEncoder.endStructure(desc)
    }
}
