/*
 * Returns the static MainSubscriptionPlanResponseSerializer.INSTANCE; the holder itself keeps no
 * state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class BannerSerializerHolder {
   public final KSerializer serializer() {
      return MainSubscriptionPlanResponseSerializer.INSTANCE;
   }
}
