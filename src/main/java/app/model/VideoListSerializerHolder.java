/*
 * Returns the static ContactResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class VideoListSerializerHolder {
   public final KSerializer serializer() {
      return ContactResponseSerializer.INSTANCE;
   }
}
