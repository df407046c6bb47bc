/*
 * Returns the static HomePageBlockContentSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ZoneSerializerHolder {
   public final KSerializer serializer() {
      return HomePageBlockContentSerializer.INSTANCE;
   }
}
