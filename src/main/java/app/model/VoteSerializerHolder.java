package app.model;

import kotlinx.serialization.KSerializer;

public final class VoteSerializerHolder {
   /**
    * Returns the plugin-made DeviceInput serializer; this holder keeps no state of its own.
    */
   public final KSerializer serializer() {
      return DeviceInput.Companion.serializer();
   }
}
