/*
 * Returns the static CreditResponseSerializer.INSTANCE; the holder itself keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class SearchSerializerHolder {
   public final KSerializer serializer() {
      return CreditResponseSerializer.INSTANCE;
   }
}
