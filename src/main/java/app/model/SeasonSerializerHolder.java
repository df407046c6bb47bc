/*
 * Returns the static HomepageBlockFeedbackSerializer.INSTANCE; nothing is created per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class SeasonSerializerHolder {
   public final KSerializer serializer() {
      return HomepageBlockFeedbackSerializer.INSTANCE;
   }
}
