/*
 * Hands back the static PublicPersonResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ProfileSerializerHolder {
   public final KSerializer serializer() {
      return PublicPersonResponseSerializer.INSTANCE;
   }
}
