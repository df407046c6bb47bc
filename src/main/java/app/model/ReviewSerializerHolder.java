/*
 * Returns the static UserProfileResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ReviewSerializerHolder {
   public final KSerializer serializer() {
      return UserProfileResponseSerializer.INSTANCE;
   }
}
