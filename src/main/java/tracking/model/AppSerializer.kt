/*
 * Reads and writes App as a structure of four string elements at fixed indices: build, bundleId,
 * name and version. The descriptor defines those indices, and deserialize and serialize address
 * elements by the same numbers, so all three must change together. Decoding accepts elements in
 * any order, records each in a bit mask and fails when any is missing. The file-level suppression
 * lets the code reach internal kotlinx.serialization helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tracking.model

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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object AppSerializer: GeneratedSerializer<App> {

    /**
     * The count 4 must equal the number of addElement calls; false marks each element as not
     * optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("io.obvibex.tracking.model.App", this, 4).apply {
        addElement("build", false)
        addElement("bundleId", false)
        addElement("name", false)
        addElement("version", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): App {
        val localDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(localDescriptor)

        var decoding = true
        // One bit per element, from 1 for build up to 8 for version, so a complete object gives
        // 1|2|4|8 = 15.
        var seen = 0
        var build: String? = null
        var bundleId: String? = null
        var name: String? = null
        var version: String? = null
        while(decoding) {
            // The decoder returns the next element's index or DECODE_DONE; formats may deliver
            // indices in any order.
            val element = compositeDecoder.decodeElementIndex(localDescriptor)
            when(element) {
                CompositeDecoder.DECODE_DONE -> {
                    decoding=false
                }
                0 -> {
                    build = compositeDecoder.decodeStringElement(localDescriptor, 0)
                    // A repeated key overwrites the earlier value, and setting its bit again
                    // leaves the mask unchanged.
                    seen = seen or 1
                }
                1 -> {
                    bundleId = compositeDecoder.decodeStringElement(localDescriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    name = compositeDecoder.decodeStringElement(localDescriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    version = compositeDecoder.decodeStringElement(localDescriptor, 3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(element)
            }
        }
        compositeDecoder.endStructure(localDescriptor)
        // All four elements are required
        if ((seen and 15) != 15) {
            // Example: only build and name give seen = 1|4 = 5, so bundleId and version are
            // reported missing.
            throwMissingFieldException(seen, 15, localDescriptor)
        }
        // These assertions hold because the mask check confirmed all four fields were assigned.
        return App(build!!, bundleId!!,name!!,version!!)
    }

    override fun serialize(encoder: Encoder, value: App) {
        val localDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(localDescriptor)
        // All four elements are written every time, in index order, since none is optional.
        compositeEncoder.encodeStringElement(localDescriptor, 0, value.build)
        compositeEncoder.encodeStringElement(localDescriptor, 1, value.bundleId)
        compositeEncoder.encodeStringElement(localDescriptor, 2, value.name)
        compositeEncoder.encodeStringElement(localDescriptor, 3, value.version)
        compositeEncoder.endStructure(localDescriptor)
    }
}
