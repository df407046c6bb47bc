package app.model;

import kotlinx.serialization.KSerializer;

public final class PlanOfferSerializerHolder {
   /**
    * Gives out the plugin-made TierResponse serializer; any instance of this holder returns the same.
    */
   public final KSerializer serializer() {
      return TierResponse.Companion.serializer();
   }
}
