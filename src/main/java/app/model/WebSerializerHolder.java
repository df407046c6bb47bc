/*
 * Returns the static ChannelPaginationSerializer.INSTANCE; nothing is created per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class WebSerializerHolder {
   public final KSerializer serializer() {
      return ChannelPaginationSerializer.INSTANCE;
   }
}
