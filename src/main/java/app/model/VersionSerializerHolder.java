/*
 * Returns the static FeedbackSerializer.INSTANCE; nothing is created per call here.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class VersionSerializerHolder {
   public final KSerializer serializer() {
      return FeedbackSerializer.INSTANCE;
   }
}
