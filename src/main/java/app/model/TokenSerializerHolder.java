/*
 * Returns the static ChannelCampaignSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class TokenSerializerHolder {
   public final KSerializer serializer() {
      return ChannelCampaignSerializer.INSTANCE;
   }
}
