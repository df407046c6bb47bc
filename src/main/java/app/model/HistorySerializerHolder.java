package app.model;

import kotlinx.serialization.KSerializer;

public final class HistorySerializerHolder {
   /**
    * Returns AutoCompleteItemResponseSerializer.instance; nothing is built per call.
    */
   public final KSerializer serializer() {
      return AutoCompleteItemResponseSerializer.instance;
   }
}
