/*
 * Hands back the static SearchBlockResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class UpsellSerializerHolder {
   public final KSerializer serializer() {
      return SearchBlockResponseSerializer.INSTANCE;
   }
}
