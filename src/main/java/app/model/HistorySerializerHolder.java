package app.model;

import kotlinx.serialization.KSerializer;

public final class HistorySerializerHolder {
   /**
    * Returns AutoCompleteItemResponseSerializer.INSTANCE; nothing is built per call.
    */
   public final KSerializer serializer() {
      return AutoCompleteItemResponseSerializer.INSTANCE;
   }
}
