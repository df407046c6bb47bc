/*
 * Encodes and decodes a StudioProfile as a twelve-element structure. Its first five elements, id
 * through isFollowed, are required, and the last seven are marked optional in the descriptor.
 * Decoding reads elements in any order into locals that start at false, 0 or null, sets one mask
 * bit per element read, and passes the mask and all values to the StudioProfile constructor in
 * index order. Encoding always writes the first five elements, but writes each optional one only
 * when the format asks for defaults or the value differs from false, 0 or null. Element 10 nests
 * StudioInformationSerializer.
 */
@file:OptIn(InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is only published for generated serializers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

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
import vn.norsato.seenow.tv.domain.model_v2.studio.Contact
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioInformation
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

object StudioProfileSerializer : GeneratedSerializer<StudioProfile> {
    /**
     * The boolean argument is the optional flag: false for indices 0 to 4 and true for indices 5
     * to 11.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile", this, 12).apply {
        addElement("id", false)
        addElement("title", false)
        addElement("profileImageUrl", false)
        addElement("followerCount", false)
        addElement("isFollowed", false)
        addElement("isVerified", true)
        addElement("videoCount", true)
        addElement("bannerImageUrl", true)
        addElement("latestNewsfeedAvailable", true)
        addElement("featuredContents", true)
        addElement("aboutTab", true)
        addElement("shareUrl", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only entry 9 of the model's array is read here, and every other element serializer is
        // named directly.
        val serializers = StudioProfile.childSerializers
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            String.serializer().nullable,
            Boolean.serializer(),
            (serializers[9].value as KSerializer<List<Contact>>).nullable,
            StudioInformationSerializer.nullable,
            String.serializer().nullable,
        )
    }

    override fun deserialize(decoder: Decoder): StudioProfile {
        val input = decoder.beginStructure(descriptor)
        val serializers = StudioProfile.childSerializers
        // Bits run from 0x1 for element 0 up to 0x800 for element 11. A profile with only the five
        // required elements gives 0x1F, and one with every element gives 0xFFF.
        var seenMask = 0
        // flag1 receives element 4, isFollowed, and flag2 receives element 5, isVerified. Each
        // keeps false when its element is absent.
        var flag1 = false
        var flag2 = false
        var b1: String? = null
        var b2: String? = null
        var b3: String? = null
        var n1 = 0
        var n2 = 0
        var o1: String? = null
        var o2 = false
        var o3: List<OverviewItem>? = null
        var o4: StudioInformation? = null
        var o5: String? = null
        var reading = true

        while(reading) {
            val i = input.decodeElementIndex(descriptor)
            when (i) {
                -1 -> reading = false
                0 -> { b1 = input.decodeStringElement(descriptor, 0); seenMask = seenMask or 0x1 }
                1 -> { b2 = input.decodeStringElement(descriptor, 1); seenMask = seenMask or 0x2 }
                2 -> { b3 = input.decodeStringElement(descriptor, 2); seenMask = seenMask or 0x4 }
                3 -> { n1 = input.decodeIntElement(descriptor, 3); seenMask = seenMask or 0x8 }
                4 -> { flag1 = input.decodeBooleanElement(descriptor, 4); seenMask = seenMask or 0x10 }
                5 -> { flag2 = input.decodeBooleanElement(descriptor, 5); seenMask = seenMask or 0x20 }
                6 -> { n2 = input.decodeIntElement(descriptor, 6); seenMask = seenMask or 0x40 }
                // Nullable elements go through decodeNullableSerializableElement, so an explicit
                // null in the input is accepted.
                7 -> { o1 = input.decodeNullableSerializableElement(descriptor, 7, String.serializer(), o1); seenMask = seenMask or 0x80 }
                8 -> { o2 = input.decodeBooleanElement(descriptor, 8); seenMask = seenMask or 0x100 }
                9 -> { o3 = input.decodeNullableSerializableElement(descriptor, 9, serializers[9].value as KSerializer<List<OverviewItem>>, o3); seenMask = seenMask or 0x200 }
                10 -> { o4 = input.decodeNullableSerializableElement(descriptor, 10, StudioInformationSerializer, o4); seenMask = seenMask or 0x400 }
                11 -> { o5 = input.decodeNullableSerializableElement(descriptor, 11, String.serializer(), o5); seenMask = seenMask or 0x800 }
                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        // After the mask, the arguments follow descriptor index order, matching the local that
        // each branch above fills.
        return StudioProfile(seenMask, b1, b2, b3, n1, flag1, flag2, n2, o1, o2, o3, o4, o5)
    }

    override fun serialize(encoder: Encoder, value: StudioProfile) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.title)
        output.encodeStringElement(descriptor, 2, value.profileImageUrl)
        output.encodeIntElement(descriptor, 3, value.followerCount)
        output.encodeBooleanElement(descriptor, 4, value.isFollowed)
        // shouldEncodeElementDefault is true when the format is set to write defaults. Otherwise
        // isVerified = false is skipped, and decoding that output leaves bit 0x20 clear and flag2
        // at false.
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.isVerified) {
            output.encodeBooleanElement(descriptor, 5, value.isVerified)
        }
        // The defaults compared against here (0, and false or null below) are the same values the
        // decoding locals start with.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.videoCount != 0) {
            output.encodeIntElement(descriptor, 6, value.videoCount)
        }
        // A null bannerImageUrl is omitted unless defaults are requested, in which case an
        // explicit null is written.
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.bannerImageUrl != null) {
            output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.bannerImageUrl)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.latestNewsfeedAvailable) {
            output.encodeBooleanElement(descriptor, 8, value.latestNewsfeedAvailable)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.featuredContents != null) {
            // The model's array is fetched only when element 9 is actually written.
            val serializers = StudioProfile.childSerializers
            output.encodeNullableSerializableElement(descriptor, 9, serializers[9].value as KSerializer<List<OverviewItem>>, value.featuredContents)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.aboutTab != null) {
            output.encodeNullableSerializableElement(descriptor, 10, StudioInformationSerializer, value.aboutTab)
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.shareUrl != null) {
            output.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.shareUrl)
        }

        output.endStructure(descriptor)
    }
}
