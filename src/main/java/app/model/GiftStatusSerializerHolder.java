/*
 * Returns the static ValidateKPlusResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class GiftStatusSerializerHolder {
   public final KSerializer serializer() {
      return ValidateKPlusResponseSerializer.INSTANCE;
   }
}
