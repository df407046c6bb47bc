/*
 * Hands back the static RichTextBlockResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class VideoDetailSerializerHolder {
   public final KSerializer serializer() {
      return RichTextBlockResponseSerializer.INSTANCE;
   }
}
