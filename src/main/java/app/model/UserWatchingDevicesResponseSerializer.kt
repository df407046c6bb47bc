/*
 * Serializes a device list paired with a user profile. Both elements are optional. The list goes
 * through UserWatchingDevicesResponse.serializers[0] and the profile through
 * UserProfileResponseSerializer. Decoding tracks which of the two arrived in a bit mask handed to
 * the constructor. Encoding leaves out values equal to their defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object UserWatchingDevicesResponseSerializer : GeneratedSerializer<UserWatchingDevicesResponse> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "com.obvibex.io.dorleza.v2.model.UserWatchingDevicesResponse", this, 2).apply {
    addElement("devices", true)
    addElement("user", true)
  }

  /**
   * The same serializers[0] entry is used here, in deserialize and in serialize, so changing that
   * entry changes all three together.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
  UserWatchingDevicesResponse.serializers[0],
  UserProfileResponseSerializer,
  )

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): UserWatchingDevicesResponse {
    val dec = decoder.beginStructure(descriptor)
    // bit i is set once element i has been read
    var bitMask0 = 0
    var devices: List<DeviceResponse>? = null
    var user: UserProfileResponse? = null
    loop@ while (true) {
      when (val i = dec.decodeElementIndex(descriptor)) {
        DECODE_DONE -> break@loop
        0 -> {
          // A missing key leaves devices or user null and its bit clear in the mask passed to the
          // constructor. A repeated key reads again into the same local.
          devices = dec.decodeSerializableElement(descriptor, i, UserWatchingDevicesResponse.serializers[0], devices)
          bitMask0 = bitMask0 or (1 shl i)
        }
        1 -> {
          user = dec.decodeSerializableElement(descriptor, i, UserProfileResponseSerializer, user)
          bitMask0 = bitMask0 or (1 shl i)
        }
        else -> throw UnknownFieldException(i)
      }
    }
    dec.endStructure(descriptor)
    return UserWatchingDevicesResponse(
        bitMask0,
        devices,
        user
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun serialize(encoder: Encoder, value: UserWatchingDevicesResponse) {
    val enc = encoder.beginStructure(descriptor)
    // Defaults are detected by equality. devices is skipped when it equals an empty list, and user
    // when it equals a freshly built UserProfileResponse(), unless the format requests defaults.
    if (enc.shouldEncodeElementDefault(descriptor, 0) || value.devices != emptyList<DeviceResponse>()) enc.encodeSerializableElement(descriptor, 0, UserWatchingDevicesResponse.serializers[0], value.devices)
    if (enc.shouldEncodeElementDefault(descriptor, 1) || value.user != UserProfileResponse()) enc.encodeSerializableElement(descriptor, 1, UserProfileResponseSerializer, value.user)
    enc.endStructure(descriptor)
  }
}
