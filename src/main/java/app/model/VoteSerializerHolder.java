package app.model;

import kotlinx.serialization.KSerializer;

public final class VoteSerializerHolder {
   /**
    * Returns DeviceInputSerializer.INSTANCE; this holder keeps no state of its own.
    */
   public final KSerializer serializer() {
      return DeviceInputSerializer.INSTANCE;
   }
}
