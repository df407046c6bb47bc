/*
 * Hands back the static VideoResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class KidsProfileSerializerHolder {
   public final KSerializer serializer() {
      return VideoResponseSerializer.INSTANCE;
   }
}
