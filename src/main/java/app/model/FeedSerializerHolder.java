/*
 * Hands back the static SubscriptionCreationShopeePayTransactionResponseSerializer.INSTANCE;
 * nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class FeedSerializerHolder {
   public final KSerializer serializer() {
      return SubscriptionCreationShopeePayTransactionResponseSerializer.INSTANCE;
   }
}
