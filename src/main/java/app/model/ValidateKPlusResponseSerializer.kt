/*
 * Reads and writes ValidateKPlusResponse: a validity flag and an optional list of current devices.
 * deserialize records whether the devices key appeared, so that it can tell an absent list from a
 * null one. serialize mirrors this by omitting only an empty list and writing null out explicitly.
 * Each element is otherwise skipped on output when it equals its default, unless the format asks
 * for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.model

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

object ValidateKPlusResponseSerializer : GeneratedSerializer<ValidateKPlusResponse> {
    /**
     * Both elements are optional, so an empty object decodes to isValid = false with an empty
     * device list.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.ValidateKPlusResponse", this, 2).apply {
        addElement("isValid", true)
        addElement("currentDevices", true)
    }

    /**
     * Element 1 is wrapped nullable so its descriptor admits the null that deserialize keeps.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer,
        (ValidateKPlusResponse.childSerializers[1] as KSerializer<List<app.model.CurrentDevicesResponse>>).nullable,
    )

    override fun deserialize(decoder: Decoder): ValidateKPlusResponse {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        val childSerializers = ValidateKPlusResponse.childSerializers
        var isValid = false
        var currentDevices: List<app.model.CurrentDevicesResponse>? = null
        // An explicit null on the wire is kept; only a missing field falls back to the default.
        var currentDevicesSeen = false

        var reading = true
        while (reading) {
            when (val index = input.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> isValid = input.decodeBooleanElement(desc, index = 0)
                1 -> {
                    // decodeNullableSerializableElement accepts a literal null, which alone would
                    // look the same as the initial null; the flag set next tells the two apart.
                    currentDevices = input.decodeNullableSerializableElement(desc, 1, childSerializers[1], currentDevices) as List<app.model.CurrentDevicesResponse>?
                    currentDevicesSeen = true
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        // Example: {"isValid":true} gives an empty list, while
        // {"isValid":true,"currentDevices":null} gives null.
        return ValidateKPlusResponse(
            isValid = isValid,
            currentDevices = if (currentDevicesSeen) currentDevices else emptyList(),
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ValidateKPlusResponse) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)


        // false matches the default and is left out; true is always written.
        if (output.shouldEncodeElementDefault(desc, 0) || value.isValid) {
            output.encodeBooleanElement(desc, 0, value.isValid)
        }

        // null differs from emptyList(), so a null list is written as an explicit null and reads
        // back as null. An empty list is omitted and reads back as empty.
        if (output.shouldEncodeElementDefault(desc, 1) || value.currentDevices != emptyList<app.model.CurrentDevicesResponse>()) {
            output.encodeNullableSerializableElement(desc, 1, ValidateKPlusResponse.childSerializers[1] as KSerializer<List<app.model.CurrentDevicesResponse>>, value.currentDevices)
        }

        output.endStructure(desc)
    }
}
