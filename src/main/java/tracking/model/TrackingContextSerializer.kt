/*
 * Converts TrackingContext to and from any kotlinx.serialization format as three required nested
 * objects, delegating each to AppSerializer, SdkSerializer and DeviceSerializer. The descriptor's
 * element order, childSerializers, deserialize and serialize all share indices 0 to 2. Decoding
 * collects elements into a bit mask and rejects input missing any of them. Encoding always writes
 * all three.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tracking.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TrackingContextSerializer : GeneratedSerializer<TrackingContext> {

    /**
     * None of the three elements is optional, so each must appear in input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "io.obvibex.tracking.model.TrackingContext",
        TrackingContextSerializer,
        3
    ).apply {
        addElement("appInformation", false)
        addElement("sdk", false)
        addElement("device", false)
    }

    /**
     * Order must match the element indices above: app, sdk, device.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(AppSerializer, SdkSerializer, DeviceSerializer)

    /**
     * Reads elements in the order the decoder reports until DECODE_DONE; an index above 2 throws
     * UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): TrackingContext {
        // Bit mask of the elements that were present in the input
        var seen = 0
        var appInformation: App? = null
        var sdk: Sdk? = null
        var device: Device? = null
        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                when (val i = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // Any object already decoded for this element is passed as the previous
                        // value.
                        appInformation = decodeSerializableElement(descriptor, i, AppSerializer, appInformation)
                        seen = seen or 1
                    }
                    1 -> {
                        sdk = decodeSerializableElement(descriptor, i, SdkSerializer, sdk)
                        seen = seen or 2
                    }
                    2 -> {
                        device = decodeSerializableElement(descriptor, i, DeviceSerializer, device)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // All three elements are required
        if ((seen and 7) != 7) {
            // Example: input with appInformation and device but no sdk gives seen = 1 or 4 = 5,
            // and 5 and 7 = 5, so this throws for sdk.
            throwMissingFieldException(seen, 7, descriptor)
        }
        // The !! calls hold because all three bits were set.
        return TrackingContext(appInformation = appInformation!!, sdk = sdk!!, device = device!!)
    }

    /**
     * Writes all three nested objects in index order, each with its own serializer.
     */
    override fun serialize(encoder: Encoder, value: TrackingContext) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, AppSerializer, value.appInformation)
        output.encodeSerializableElement(descriptor, 1, SdkSerializer, value.sdk)
        output.encodeSerializableElement(descriptor, 2, DeviceSerializer, value.device)
        output.endStructure(descriptor)
    }
}
