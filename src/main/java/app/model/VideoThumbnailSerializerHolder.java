/*
 * Companion of UpdateSubscriptionAutoRenewState; returns the static
 * UpdateSubscriptionAutoRenewStateSerializer.INSTANCE.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class VideoThumbnailSerializerHolder {
   public final KSerializer serializer() {
      return UpdateSubscriptionAutoRenewStateSerializer.INSTANCE;
   }
}
