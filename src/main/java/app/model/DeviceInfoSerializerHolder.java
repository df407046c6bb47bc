package app.model;

import kotlinx.serialization.KSerializer;

public final class DeviceInfoSerializerHolder {
   /**
    * Hands back SearchHistorySerializer.instance, shared by every caller.
    */
   public final KSerializer serializer() {
      return SearchHistorySerializer.instance;
   }
}
