/*
 * Returns the static ColorGradientResponseSerializer.INSTANCE; nothing is built per call here.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ChannelListSerializerHolder {
   public final KSerializer serializer() {
      return ColorGradientResponseSerializer.INSTANCE;
   }
}
