/*
 * Returns the static AutoCompleteResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class KeySerializerHolder {
   public final KSerializer serializer() {
      return AutoCompleteResponseSerializer.INSTANCE;
   }
}
