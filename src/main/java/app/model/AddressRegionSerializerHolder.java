/*
 * Returns the static VodPaginationResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class AddressRegionSerializerHolder {
   public final KSerializer serializer() {
      return VodPaginationResponseSerializer.INSTANCE;
   }
}
