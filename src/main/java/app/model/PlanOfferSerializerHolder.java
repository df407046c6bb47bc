package app.model;

import kotlinx.serialization.KSerializer;

public final class PlanOfferSerializerHolder {
   /**
    * Gives out TierResponseSerializer.INSTANCE; any instance of this holder returns the same.
    */
   public final KSerializer serializer() {
      return TierResponseSerializer.INSTANCE;
   }
}
