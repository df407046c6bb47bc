/*
 * Hands back the static OtpChannelSerializer.INSTANCE; the holder itself keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class GiftDetailSerializerHolder {
   public final KSerializer serializer() {
      return OtpChannelSerializer.INSTANCE;
   }
}
