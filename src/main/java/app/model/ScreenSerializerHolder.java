/*
 * Hands back the static SeriesResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ScreenSerializerHolder {
   public final KSerializer serializer() {
      return SeriesResponseSerializer.INSTANCE;
   }
}
