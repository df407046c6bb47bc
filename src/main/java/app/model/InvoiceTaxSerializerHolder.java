package app.model;

import kotlinx.serialization.KSerializer;

public final class InvoiceTaxSerializerHolder {
   /**
    * Gives out TransactionPaginationResponseSerializer.INSTANCE; nothing is built per call.
    */
   public final KSerializer serializer() {
      return TransactionPaginationResponseSerializer.INSTANCE;
   }
}
