/*
 * Returns the static SearchItemPaginationResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class GiftCodeSerializerHolder {
   public final KSerializer serializer() {
      return SearchItemPaginationResponseSerializer.INSTANCE;
   }
}
