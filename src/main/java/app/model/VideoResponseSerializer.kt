/*
 * Reads and writes VideoResponse, which has seven optional elements covering the play address,
 * thumbnails, duration, DRM and login flags, the license token and the last watch position.
 * deserialize starts each local at the value serialize treats as its default, overwrites it when
 * its index arrives, and builds the response after endStructure. serialize writes an element only
 * when it differs from that default or when the format encodes defaults. Keeping the locals, the
 * comparisons and the descriptor indices aligned is what lets omitted keys decode back to what was
 * written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object VideoResponseSerializer : GeneratedSerializer<VideoResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.VideoResponse", this, 7).also {
            it.addElement("playURL", true)
            it.addElement("thumbnails", true)
            it.addElement("duration", true)
            it.addElement("drmEnabled", true)
            it.addElement("loginRequired", true)
            it.addElement("drmLicenseToken", true)
            it.addElement("lastWatchPosition", true)
        }

    /**
     * The entries follow element indices 0 to 6. Only the last two, the license token and the
     * watch position, are nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        ThumbnailsResponseSerializer,
        Long.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        String.serializer().nullable,
        Long.serializer().nullable,
    )

    override fun deserialize(decoder: Decoder): VideoResponse {
        val input = decoder.beginStructure(descriptor)
        var playURL = ""
        // This must equal the ThumbnailsResponse() value that serialize compares against.
        // Otherwise, thumbnails omitted on write would decode to a different value.
        var thumbnails = ThumbnailsResponse()
        var duration = 0L
        var drmEnabled = false
        var loginRequired = false
        var drmLicenseToken: String? = null
        var lastWatchPosition: Long? = null
        var running = true
        while (running) {
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> running = false
                0 -> playURL = input.decodeStringElement(descriptor, 0)
                1 -> thumbnails = input.decodeSerializableElement(descriptor, 1, ThumbnailsResponseSerializer, thumbnails)
                2 -> duration = input.decodeLongElement(descriptor, 2)
                3 -> drmEnabled = input.decodeBooleanElement(descriptor, 3)
                // The serial name "loginRequired" binds to the constructor parameter
                // loginRequiredTmp. Renaming only one side changes which property the key fills.
                4 -> loginRequired = input.decodeBooleanElement(descriptor, 4)
                // Both nullable elements accept explicit nulls, so a null value and a missing key
                // both decode to null.
                5 -> drmLicenseToken = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), drmLicenseToken)
                6 -> lastWatchPosition = input.decodeNullableSerializableElement(descriptor, 6, Long.serializer(), lastWatchPosition)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Every local goes to the constructor by name, so reordering VideoResponse's parameters
        // does not affect decoding.
        return VideoResponse(
            playURL = playURL,
            thumbnails = thumbnails,
            duration = duration,
            drmEnabled = drmEnabled,
            loginRequiredTmp = loginRequired,
            drmLicenseToken = drmLicenseToken,
            lastWatchPosition = lastWatchPosition,
        )
    }

    override fun serialize(encoder: Encoder, value: VideoResponse) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.playURL != "") output.encodeStringElement(descriptor, 0, value.playURL)
        // This relies on ThumbnailsResponse equality against a newly built default instance.
        // Thumbnails equal to that default are left out unless defaults are encoded.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.thumbnails != ThumbnailsResponse()) output.encodeSerializableElement(descriptor, 1, ThumbnailsResponseSerializer, value.thumbnails)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.duration != 0L) output.encodeLongElement(descriptor, 2, value.duration)
        // Booleans are written only when true, unless defaults are encoded. Because the decoder
        // starts at false, a false value and an absent key decode alike.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.drmEnabled) output.encodeBooleanElement(descriptor, 3, value.drmEnabled)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.loginRequiredTmp) output.encodeBooleanElement(descriptor, 4, value.loginRequiredTmp)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.drmLicenseToken != null) output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.drmLicenseToken)
        // A lastWatchPosition of 1200 is written as 1200. A null one is omitted, or written as an
        // explicit null when defaults are encoded; both decode back to null.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.lastWatchPosition != null) output.encodeNullableSerializableElement(descriptor, 6, Long.serializer(), value.lastWatchPosition)
        output.endStructure(descriptor)
    }
}
