/*
 * Returns the static OnDrmProviderResponseSerializer.INSTANCE; the holder itself keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class KidsSerializerHolder {
   public final KSerializer serializer() {
      return OnDrmProviderResponseSerializer.INSTANCE;
   }
}
