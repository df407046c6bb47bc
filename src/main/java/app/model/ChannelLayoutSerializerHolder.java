/*
 * Hands back the static TransactionResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ChannelLayoutSerializerHolder {
   public final KSerializer serializer() {
      return TransactionResponseSerializer.INSTANCE;
   }
}
