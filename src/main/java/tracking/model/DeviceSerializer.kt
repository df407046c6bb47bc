/*
 * Converts Device to and from an eleven-element structure. Only id is required, and every other
 * element is a nullable string except type, which uses the DeviceType serializer held in
 * Device.serializers[6]. serialize writes id always and writes each optional element only when it
 * is non-null or the format asks for defaults. deserialize collects elements in whatever order the
 * decoder yields them, marks each in a bit mask, and after the structure ends insists only that id
 * was seen. Elements never seen stay null, so a decoded Device has null, not "Android", for a
 * missing os.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tracking.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import tracking.type.DeviceType

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DeviceSerializer : GeneratedSerializer<Device> {
    /**
     * elementsCount 11 must equal the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "io.obvibex.tracking.model.Device", DeviceSerializer, 11
        ).apply {
            // The indices 0 to 10 set here must match those used in serialize, deserialize and
            // childSerializers; true marks an element optional, so decoders accept input without
            // it.
            addElement("id", false)
            addElement("name", true)
            addElement("timezone", true)
            addElement("language", true)
            addElement("os", true)
            addElement("osVersion", true)
            addElement("type", true)
            addElement("width", true)
            addElement("height", true)
            addElement("manufacturer", true)
            addElement("model", true)
        }

    /**
     * Elements are written in index order 0 to 10; a skipped element is acceptable to the decoder
     * because it is optional.
     */
    override fun serialize(encoder: Encoder, value: Device) {
        val composite = encoder.beginStructure(descriptor)
        // id is written unconditionally because it is the only required element.
        composite.encodeStringElement(descriptor, 0, value.id)
        // shouldEncodeElementDefault reports whether the format wants optional elements written
        // even when they hold their default; when it is false a null name is omitted, and when it
        // is true the element is written as null.
        val shouldName = composite.shouldEncodeElementDefault(descriptor, 1)
        if (shouldName || null != value.name) {
            composite.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                value.name
            )
        }
        val shouldTimeZone = composite.shouldEncodeElementDefault(descriptor, 2)
        if (shouldTimeZone || null != value.timezone) {
            composite.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.timezone
            )
        }
        val shouldLanguage = composite.shouldEncodeElementDefault(descriptor, 3)
        if (shouldLanguage || null != value.language) {
            composite.encodeNullableSerializableElement(
                descriptor,
                3,
                String.serializer(),
                value.language
            )
        }
        // A Device built by the secondary constructor always has "Android" here, so os is written
        // for it.
        val shouldOs = composite.shouldEncodeElementDefault(descriptor, 4)
        if (shouldOs || null != value.os) {
            composite.encodeNullableSerializableElement(
                descriptor,
                4,
                String.serializer(),
                value.os
            )
        }
        val shouldOsVersion = composite.shouldEncodeElementDefault(descriptor, 5)
        if (shouldOsVersion || null != value.osVersion) {
            composite.encodeNullableSerializableElement(
                descriptor,
                5,
                String.serializer(),
                value.osVersion
            )
        }
        // The cast restores the DeviceType type lost in the Lazy<KSerializer<*>> table; the !!
        // holds because slot 6 is filled in the companion.
        val shouldTypes = composite.shouldEncodeElementDefault(descriptor, 6)
        if (shouldTypes || null != value.type) {
            composite.encodeNullableSerializableElement(
                descriptor, 6, Device.serializers[6]!!.value as KSerializer<DeviceType>, value.type
            )
        }
        val shouldWidth = composite.shouldEncodeElementDefault(descriptor, 7)
        if (shouldWidth || null != value.width) {
            composite.encodeNullableSerializableElement(
                descriptor,
                7,
                String.serializer(),
                value.width
            )
        }
        val shouldHeight = composite.shouldEncodeElementDefault(descriptor, 8)
        if (shouldHeight || null != value.height) {
            composite.encodeNullableSerializableElement(
                descriptor,
                8,
                String.serializer(),
                value.height
            )
        }
        val shouldManufacturer = composite.shouldEncodeElementDefault(descriptor, 9)
        if (shouldManufacturer || null != value.manufacturer) {
            composite.encodeNullableSerializableElement(
                descriptor,
                9,
                String.serializer(),
                value.manufacturer
            )
        }
        val shouldModel = composite.shouldEncodeElementDefault(descriptor, 10)
        if (shouldModel || null != value.model) {
            composite.encodeNullableSerializableElement(
                descriptor,
                10,
                String.serializer(),
                value.model
            )
        }
        // endStructure must follow the last element so the format can close the structure.
        composite.endStructure(descriptor)
    }

    /**
     * The order mirrors the descriptor indices; the nullable wrappers let each optional element
     * carry null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        (Device.serializers[6]!!.value as KSerializer<DeviceType>).nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): Device {
        // Every element starts null, so an absent optional element decodes as null; id also starts
        // null and is checked through the mask.
        var id: String? = null
        var name: String? = null
        var timezone: String? = null
        var language: String? = null
        var os: String? = null
        var osVersion: String? = null
        var type: DeviceType? = null
        var width: String? = null
        var height: String? = null
        var manufacturer: String? = null
        var model: String? = null
        var decoding = true
        // Bit n stands for element n, so the bits run from 1 for id up to 1024 for model.
        var seenMask = 0
        val composite = decoder.beginStructure(descriptor)
        while (decoding) {
            // decodeElementIndex returns -1 when the structure has no more elements; an index
            // outside 0 to 10 throws.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }

                1 -> {
                    name = composite.decodeNullableSerializableElement(
                        descriptor, 1, String.serializer(), name
                    )
                    seenMask = seenMask or 2
                }

                2 -> {
                    timezone = composite.decodeNullableSerializableElement(
                        descriptor, 2, String.serializer(), timezone
                    )
                    seenMask = seenMask or 4
                }

                3 -> {
                    language = composite.decodeNullableSerializableElement(
                        descriptor, 3, String.serializer(), language
                    )
                    seenMask = seenMask or 8
                }

                4 -> {
                    os = composite.decodeNullableSerializableElement(
                        descriptor, 4, String.serializer(), os
                    )
                    seenMask = seenMask or 16
                }

                5 -> {
                    osVersion = composite.decodeNullableSerializableElement(
                        descriptor, 5, String.serializer(), osVersion
                    )
                    seenMask = seenMask or 32
                }

                6 -> {
                    seenMask = seenMask or 64
                    // type is decoded through the same cached serializer used for encoding, so
                    // both directions agree on its form.
                    type = composite.decodeNullableSerializableElement(
                        descriptor, 6, Device.serializers[6]!!.value as KSerializer<DeviceType>, type
                    )
                }

                7 -> {
                    width = composite.decodeNullableSerializableElement(
                        descriptor, 7, String.serializer(), width
                    )
                    seenMask = seenMask or 128
                }

                8 -> {
                    height = composite.decodeNullableSerializableElement(
                        descriptor, 8, String.serializer(), height
                    )
                    seenMask = seenMask or 256
                }

                9 -> {
                    manufacturer = composite.decodeNullableSerializableElement(
                        descriptor, 9, String.serializer(), manufacturer
                    )
                    seenMask = seenMask or 512
                }

                10 -> {
                    model = composite.decodeNullableSerializableElement(
                        descriptor, 10, String.serializer(), model
                    )
                    seenMask = seenMask or 1024
                }

                else -> throw SerializationException("Unexpected element index: $index")
            }
        }
        // The structure is closed before validation, so a missing id is reported only after the
        // whole input has been read.
        composite.endStructure(descriptor)
        // Only the id is required
        if ((seenMask and 1) != 1) {
            // Example: input holding only name and os gives mask 2 or 16, which is 18; 18 and 1 is
            // 0, so this throws for the missing id.
            throwMissingFieldException(seenMask, 1, descriptor)
        }
        // The id check above makes id!! succeed; each absent optional element passes null.
        return Device(id!!, name, timezone, language, os, osVersion, type, width, height, manufacturer, model)
    }
}
