/*
 * Returns the static BenefitResponseSerializer.INSTANCE; the holder itself keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class NoticeSerializerHolder {
   public final KSerializer serializer() {
      return BenefitResponseSerializer.INSTANCE;
   }
}
