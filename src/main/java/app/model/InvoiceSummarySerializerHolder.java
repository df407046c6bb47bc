package app.model;

import kotlinx.serialization.KSerializer;

public final class InvoiceSummarySerializerHolder {
   /**
    * Returns CollectionResponseSerializer.INSTANCE, shared by every caller.
    */
   public final KSerializer serializer() {
      return CollectionResponseSerializer.INSTANCE;
   }
}
