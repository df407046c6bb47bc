/*
 * Returns the static HomePageBlockContentPaginationResponseSerializer.INSTANCE; the holder keeps
 * no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class PlanSerializerHolder {
   public final KSerializer serializer() {
      return HomePageBlockContentPaginationResponseSerializer.INSTANCE;
   }
}
