package app.model;

import kotlinx.serialization.KSerializer;

public final class CouponSerializerHolder {
   /**
    * Hands back HomePageBlockPaginationResponseSerializer.INSTANCE; no serializer is created here.
    */
   public final KSerializer serializer() {
      return HomePageBlockPaginationResponseSerializer.INSTANCE;
   }
}
