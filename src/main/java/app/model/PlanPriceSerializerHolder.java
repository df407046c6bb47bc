/*
 * Returns the static StudioProfileResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class PlanPriceSerializerHolder {
   public final KSerializer serializer() {
      return StudioProfileResponseSerializer.INSTANCE;
   }
}
