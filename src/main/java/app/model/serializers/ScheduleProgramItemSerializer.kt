/*
 * Serializes ScheduleProgramItem as 15 descriptor elements, indexed 0 to 14 in constructor order.
 * Elements 4, 5, 12 and 14 (the two long times, isEnableRemind and isSetToNotify) are optional.
 * Decoding leaves them at 0L or false when absent, and encoding omits them when they hold that
 * value unless the encoder asks for defaults. The other eleven elements are required and are
 * checked with a bitmask after the decode loop. The descriptor, childSerializers, the when
 * branches and the constructor arguments must all stay in the same order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object ScheduleProgramItemSerializer : GeneratedSerializer<ScheduleProgramItem> {
    /**
     * The index of each element is its position in this block; true marks the four optional
     * elements.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model.ScheduleProgramItem", this,
            15).apply {
            addElement("programId", false)
            addElement("thumbnail", false)
            addElement("startTime", false)
            addElement("endTime", false)
            addElement("startTimeLong", true)
            addElement("endTimeLong", true)
            addElement("programName", false)
            addElement("isReminding", false)
            addElement("isLive", false)
            addElement("catchUpEnabled", false)
            addElement("canPlay", false)
            addElement("isUpComing", false)
            addElement("isEnableRemind", true)
            addElement("isActive", false)
            addElement("isSetToNotify", true)
        }

    /**
     * Element types in descriptor order: four strings, two longs, one string, then eight booleans.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Long.serializer(),
            Long.serializer(),
            String.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer())

    override fun deserialize(decoder: Decoder): ScheduleProgramItem {
        val descriptor = descriptor
        val structure = decoder.beginStructure(descriptor)
        var flag = true
        var index = 0
        // Booleans and longs start at false or 0L, the values optional elements keep when absent;
        // a required one left unread is caught by the mask check instead.
        var isReminding = false
        var isLive = false
        var catchUpEnabled = false
        var canPlay = false
        var isUpComing = false
        var isEnableRemind = false
        var isActive = false
        var isSetToNotify = false
        // All string elements are required, so each null here is ruled out by the mask check
        // before the constructor call.
        var programId: String? = null
        var thumbnail: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var programName: String? = null
        var startTimeLong = 0L
        var endTimeLong = 0L
        // Reads until -1 and accepts elements in any order; each branch stores its value and sets
        // bit 1 shl index, for example element 13 sets 8192.
        while (flag) {
            when (val decodeIndex = structure.decodeElementIndex(descriptor)) {
                -1 -> flag = false
                0 -> {
                    programId = structure.decodeStringElement(descriptor, 0)
                    index = index or 1
                }

                1 -> {
                    thumbnail = structure.decodeStringElement(descriptor, 1)
                    index = index or 2
                }

                2 -> {
                    startTime = structure.decodeStringElement(descriptor, 2)
                    index = index or 4
                }

                3 -> {
                    endTime = structure.decodeStringElement(descriptor, 3)
                    index = index or 8
                }

                // Bit 16 is recorded but lies outside the required mask, so startTimeLong may be
                // absent.
                4 -> {
                    startTimeLong = structure.decodeLongElement(descriptor, 4)
                    index = index or 16
                }

                // Like element 4, this element is optional: bit 32 is not part of 12239.
                5 -> {
                    endTimeLong = structure.decodeLongElement(descriptor, 5)
                    index = index or 32
                }

                6 -> {
                    programName = structure.decodeStringElement(descriptor, 6)
                    index = index or 64
                }

                7 -> {
                    isReminding = structure.decodeBooleanElement(descriptor, 7)
                    index = index or 128
                }

                8 -> {
                    isLive = structure.decodeBooleanElement(descriptor, 8)
                    index = index or 256
                }

                9 -> {
                    catchUpEnabled = structure.decodeBooleanElement(descriptor, 9)
                    index = index or 512
                }

                10 -> {
                    canPlay = structure.decodeBooleanElement(descriptor, 10)
                    index = index or 1024
                }

                11 -> {
                    isUpComing = structure.decodeBooleanElement(descriptor, 11)
                    index = index or 2048
                }

                // Optional element: bit 4096 is not part of 12239, so an absent isEnableRemind
                // stays false.
                12 -> {
                    isEnableRemind = structure.decodeBooleanElement(descriptor, 12)
                    index = index or 4096
                }

                13 -> {
                    isActive = structure.decodeBooleanElement(descriptor, 13)
                    index = index or 8192
                }

                // Optional element: bit 16384 is outside the required mask.
                14 -> {
                    isSetToNotify = structure.decodeBooleanElement(descriptor, 14)
                    index = index or 16384
                }

                else -> throw UnknownFieldException(decodeIndex)
            }
        }
        structure.endStructure(descriptor)
        // Every required element (all but 4, 5, 12 and 14) must have been read, so the !! below
        // cannot fail.
        if (12239 != (12239 and index)) throwMissingFieldException(index, 12239, descriptor)
        // Example: if only isActive is missing, the mask lacks 8192, so 12239 and index gives
        // 4047, and the check above throws before this line runs.
        return ScheduleProgramItem(programId!!,
            thumbnail!!,
            startTime!!,
            endTime!!,
            startTimeLong,
            endTimeLong,
            programName!!,
            isReminding,
            isLive,
            catchUpEnabled,
            canPlay,
            isUpComing,
            isEnableRemind,
            isActive,
            isSetToNotify)
    }

    /**
     * Required elements are always written, in index order; optional ones are written only under
     * the conditions below.
     */
    override fun serialize(encoder: Encoder, value: ScheduleProgramItem) {
        val descriptor = descriptor
        val structure = encoder.beginStructure(descriptor)
        structure.encodeStringElement(descriptor, 0, value.programId)
        structure.encodeStringElement(descriptor, 1, value.thumbnail)
        structure.encodeStringElement(descriptor, 2, value.startTime)
        structure.encodeStringElement(descriptor, 3, value.endTime)
        // startTimeLong is omitted when it equals its decode default 0L, unless the encoder asks
        // for defaults. Elements 5, 12 and 14 follow the same rule.
        if (structure.shouldEncodeElementDefault(descriptor, 4) || value.startTimeLong != 0L) {
            structure.encodeLongElement(descriptor, 4, value.startTimeLong)
        }
        if (structure.shouldEncodeElementDefault(descriptor, 5) || value.endTimeLong != 0L) {
            structure.encodeLongElement(descriptor, 5, value.endTimeLong)
        }
        structure.encodeStringElement(descriptor, 6, value.programName)
        structure.encodeBooleanElement(descriptor, 7, value.isReminding)
        structure.encodeBooleanElement(descriptor, 8, value.isLive)
        structure.encodeBooleanElement(descriptor, 9, value.catchUpEnabled)
        structure.encodeBooleanElement(descriptor, 10, value.canPlay)
        structure.encodeBooleanElement(descriptor, 11, value.isUpComing)
        // The default here is false, so a true isEnableRemind is always written and a false one
        // only when defaults are requested.
        if (structure.shouldEncodeElementDefault(descriptor, 12) || value.isEnableRemind) {
            structure.encodeBooleanElement(descriptor, 12, value.isEnableRemind)
        }
        structure.encodeBooleanElement(descriptor, 13, value.isActive)
        if (structure.shouldEncodeElementDefault(descriptor, 14) || value.isSetToNotify) {
            structure.encodeBooleanElement(descriptor, 14, value.isSetToNotify)
        }
        structure.endStructure(descriptor)
    }
}
