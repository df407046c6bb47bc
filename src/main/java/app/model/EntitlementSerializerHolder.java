/*
 * Returns the static AuthorizeResultSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class EntitlementSerializerHolder {
   public final KSerializer serializer() {
      return AuthorizeResultSerializer.INSTANCE;
   }
}
