/*
 * Returns the static SubscriptionCreationVNPayResponseSerializer.INSTANCE; nothing is created per
 * call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class LanguageSerializerHolder {
   public final KSerializer serializer() {
      return SubscriptionCreationVNPayResponseSerializer.INSTANCE;
   }
}
