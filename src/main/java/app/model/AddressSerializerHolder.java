/*
 * Returns the static SearchContextInputSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class AddressSerializerHolder {
   public final KSerializer serializer() {
      return SearchContextInputSerializer.INSTANCE;
   }
}
