// kotlinx.serialization keeps the exception its generated serializers throw internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.config4

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Reads and writes UpgradingPlatform as two optional elements: index 0 is minSupportedVersion and
 * index 1 is upgradeUrl. These indices are also the bits that the class's mask constructor checks.
 */
@OptIn(InternalSerializationApi::class)
object UpgradingPlatformSerializer : GeneratedSerializer<UpgradingPlatform> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "com.obvibex.io.dorleza.configs.UpgradingPlatform",
    ) {
        element("minSupportedVersion", String.serializer().descriptor, isOptional = true)
        // upgradeUrl is described as a nullable String, so the input may carry null for it;
        // minSupportedVersion is described as non-null.
        element("upgradeUrl", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer().nullable,
    )

    override fun deserialize(decoder: Decoder): UpgradingPlatform = decoder.decodeStructure(descriptor) {
        var field0: String? = null
        var field1: String? = null
        // Input holding only upgradeUrl gives readMask 0b10, so minSupportedVersion falls back to
        // the empty string.
        var readMask = 0

        while (true) {
            val index = decodeElementIndex(descriptor)
            if (index == -1) break
            when (index) {
                0 -> {
                    field0 = decodeStringElement(descriptor, 0)
                    readMask = readMask or (1 shl 0)
                }
                1 -> {
                    // An explicit null sets bit 1 and keeps upgradeUrl null, which is the same
                    // result as a missing key.
                    field1 = decodeNullableSerializableElement(descriptor, 1, String.serializer(), field1)
                    readMask = readMask or (1 shl 1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Both locals start null. The mask constructor applies !! to minSupportedVersion only when
        // bit 0 is set, and bit 0 is set only after decodeStringElement has stored a value.
        UpgradingPlatform(readMask, field0, field1)
    }

    override fun serialize(encoder: Encoder, value: UpgradingPlatform) {
        val descriptor = this.descriptor
        encoder.encodeStructure(descriptor) {
            // An empty version and a null URL equal the defaults, so with defaults off both are
            // left out and a default UpgradingPlatform encodes with no keys.
            if (shouldEncodeElementDefault(descriptor, 0) || value.minSupportedVersion.isNotEmpty()) {
                encodeStringElement(descriptor, 0, value.minSupportedVersion)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.upgradeUrl != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.upgradeUrl)
            }
        }
    }
}
