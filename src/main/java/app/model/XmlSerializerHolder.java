/*
 * Hands back the static SearchContentSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class XmlSerializerHolder {
   public final KSerializer serializer() {
      return SearchContentSerializer.INSTANCE;
   }
}
