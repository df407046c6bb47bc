package app.model;

import kotlinx.serialization.KSerializer;

public final class DeviceInfoSerializerHolder {
   /**
    * Hands back SearchHistorySerializer.INSTANCE, shared by every caller.
    */
   public final KSerializer serializer() {
      return SearchHistorySerializer.INSTANCE;
   }
}
