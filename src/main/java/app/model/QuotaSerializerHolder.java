/*
 * Returns the static WatchedShortSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class QuotaSerializerHolder {
   public final KSerializer serializer() {
      return WatchedShortSerializer.INSTANCE;
   }
}
