/*
 * Returns the static CollectionPaginationResponseSerializer.INSTANCE; the holder itself keeps no
 * state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class UserSerializerHolder {
   public final KSerializer serializer() {
      return CollectionPaginationResponseSerializer.INSTANCE;
   }
}
