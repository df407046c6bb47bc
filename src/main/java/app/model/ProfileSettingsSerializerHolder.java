/*
 * Returns the static TierStyleResponseSerializer.INSTANCE; the holder itself keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ProfileSettingsSerializerHolder {
   public final KSerializer serializer() {
      return TierStyleResponseSerializer.INSTANCE;
   }
}
