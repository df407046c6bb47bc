/*
 * Returns the static InvoiceItemResponseSerializer.instance field; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class InvoiceItemSerializerHolder {
   public final KSerializer serializer() {
      return InvoiceItemResponseSerializer.instance;
   }
}
